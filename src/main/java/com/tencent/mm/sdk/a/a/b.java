package com.tencent.mm.sdk.a.a;

import com.selrorel.cigaretteholder.dazzeon.common.AppUtils;

public final class b {
	public static byte[] a(String packageName, int weChatVersion, String weChatHash) {
		StringBuffer sb = new StringBuffer();

		if (packageName != null) {
			sb.append(packageName);
		}
		sb.append(weChatVersion);
		sb.append(weChatHash);
		sb.append("mMcShCsTr");
		String keyString = sb.toString();

		// Only characters 1 to 8 reach md5Hex; the fixed suffix alone is nine characters, so this
		// substring cannot throw.
		keyString = AppUtils.md5Hex(keyString.substring(1, 9).getBytes());

        return keyString.getBytes();
	}
}
