package com.tencent.mm.sdk.b;

import com.github.mikephil.charting.a.b;

public final class d {
    private b E$31da89ad;
	private c F;

	// Decodes strings of the form "!<length>@<cipher text><plain text>"; other strings are returned unchanged.
	public final String i(String encodedString) {
		String result = encodedString;
		try {
			if (result.startsWith("!")) {
				// The cache is keyed by the full input, including the leading "!".
				if (this.F.a(result)) {
					return (String) this.F.get(result);
				}
				String encodedContent = result.substring(1);
				result = encodedContent;
				String[] parts = encodedContent.split("@");
				if (parts.length > 1) {
					String word = parts[0];
					int cryptoTextLength = Integer.valueOf(parts[0]);
					// For "!3@abcxyz" the cipher text is "abc" and the plain text is "xyz"; any
					// later "@" stays in the text.
					String cryptoText = encodedContent.substring(word.length() + 1, word.length() + 1 + cryptoTextLength);
					String plainText = encodedContent.substring(word.length() + 1 + cryptoTextLength);
					String decoded = this.E$31da89ad.i(cryptoText) + plainText;
					this.F.put(encodedString, decoded);
					result = decoded;
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
			// On a non-numeric or too long length, the input without "!" gets the "[td]" prefix.
			result = "[td]" + result;
		}
		return result;
	}
}
