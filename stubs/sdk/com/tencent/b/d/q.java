/*
 * Stand-in for the QQ open SDK's internal byte helpers (not served by any registry): lower-case
 * hex of bytes, and the UTF-8 bytes of a string.
 */
package com.tencent.b.d;

import java.nio.charset.StandardCharsets;

public class q {
	public static String a(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte value : bytes) {
			hex.append(String.format("%02x", value & 0xff));
		}
		return hex.toString();
	}

	public static byte[] e(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
