/**
 * A simple tokenizer. A line (or any text) can be given as input and it returns words
 * separated by spaces or CR.
 */
final class LineTokenizer {

	/** Text being analyzed. */
	private String text;
	/** Current position in text. */
	private int pos;
	/** Text length. */
	private int len;
	
	public LineTokenizer(String text) {
		this.text = text;
		len = text.length();
	}
	
	/**
	 * Returns "" for each newline and null at the end or when only whitespace remains. Leading
	 * spaces stay in the token and CR is dropped, so "a  b\nc" yields "a", "  b", "", "c", null.
	 */
	public final String nextToken() {
		StringBuffer token = new StringBuffer();
		char c;
		while (pos  < len) {
			c = text.charAt(pos);
			if (c <= ' ') {
				if (c == '\n') {
					pos ++;
					return "";
				}else if (c != '\r') {
					token.append(c);
				}
				pos ++;
			} else {
				break;
			}
		}
		if (pos >= len) {
			return null;
		}
		while (pos  < len) {
			c = text.charAt(pos);
			if (c > ' ') {
				token.append(c);
			} else {
				break;
			}
			pos ++;
		}
		return token.toString();
	}
}
