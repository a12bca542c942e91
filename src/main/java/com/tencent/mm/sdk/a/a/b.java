package com.tencent.mm.sdk.a.a;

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

		// Only characters 1 to 8 reach b.a; the fixed suffix alone is nine characters, so this
		// substring cannot throw.
		keyString = com.github.mikephil.charting.a.b.a(keyString.substring(1, 9).getBytes());

        return keyString.getBytes();
	}
}
