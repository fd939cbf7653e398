package jp.obdeTia.http;

/**
 * Reads a server reply field by field: next(delim) gives the text up to the next delim (the rest
 * at the end), "" for an empty field, and null once the text is used up or was null.
 */
public class ResponseTokenizer {

	private final String text;
	private int position = 0;

	public ResponseTokenizer(String text) {
		this.text = text;
	}

	public String next(String delim) {
		if (text == null || position >= text.length()) {
			return null;
		}
		int end = text.indexOf(delim, position);
		String token;
		if (end < 0) {
			token = text.substring(position);
			position = text.length();
		} else {
			token = text.substring(position, end);
			// Skips the whole delimiter, so "a," gives "a" and then null; a trailing empty field
			// is never returned.
			position = end + delim.length();
		}
		return token;
	}
}
