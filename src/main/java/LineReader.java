import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * Reads text lines from an input stream.
 *
 * <p>Lines are terminated by LF (0x0A); the terminators are not added to
 * the strings returned, and CR (0x0D) characters are dropped.</p>
 *
 * <p>Any embedded placeholders of the form {@code <$name>} are expanded:
 * {@code <$name>} is replaced with the value of the {@code name}
 * application property, or with {@code <?>} if the property is not defined.</p>
 *
 * <p>Additionally, {@code <xxxx>} is replaced with Unicode character
 * {@code 0xxxxx} if xxxx is a four digit hex value.</p>
 */
public final class LineReader {

	/** Internal character buffer used to accumulate each line. */
	private char[] buffer;

	private InputStreamReader reader;

	/**
	 * Creates a reader that decodes the stream with the default encoding.
	 *
	 * @param source the input stream
	 */
	public LineReader(InputStream source) {
		reader = new InputStreamReader(source);
		// A line, after hex entities are decoded, must fit in 10240 characters.
		buffer = new char[10240];
	}

	/**
	 * Creates a reader from an {@link InputStream} with the given encoding.
	 *
	 * <p>The first three bytes (the UTF-8 BOM) are always skipped.</p>
	 *
	 * @param source the input stream
	 * @param encoding the encoding to use for decoding (e.g., "UTF-8")
	 * @throws UnsupportedEncodingException if the encoding is not supported
	 */
	public LineReader(InputStream source, String encoding) throws UnsupportedEncodingException {
		// Skip past the UTF-8 BOM
		//
		try {
			// Input for this constructor must begin with the three-byte UTF-8 BOM; otherwise its
			// first three data bytes are lost.
			source.read();  // 0xef
			source.read();  // 0xbb
			source.read();  // 0xbf 
		} catch (IOException e) {
			;
		}

		reader = new InputStreamReader(source, encoding);
		buffer = new char[10240];
	}

	/**
	 * Closes the underlying input stream.
	 */
	public final void close() {
		try {
			reader.close();
		} catch (IOException e) {
			;	// do nothing
		}
	}

	/**
	 * Reads the next line of text from the input or {@code null} if there is no more data.
	 *
	 * The terminator at the end of each line is not returned.
	 * CR characters are dropped.
	 *
	 * <p>Embedded placeholders of the form {@code <$prop>} are replaced with
	 * values of application properties. If the property is undefined then
	 * the string {@code <?>} is inserted.</p>
	 *
	 * <p><code>&lt;XXXX&gt;</code> is replaced with Unicode character 0xXXXX if
	 * XXXX is a four-digit hex number.</p>
	 *
	 * @return the next line of text, or {@code null} if end of stream
	 */
	public final String readLine() {

		boolean eof;
		boolean inEntity;
		int len, c;
		String line;
		char[] entity = new char[6];
		String hexchars = "0123456789ABCDEFabcdef";

		// Read characters until we run out of data or see a line feed.
		//
		eof = false;
		len = 0;
		c = 0;
		line = null;
		try {
			while (!eof) {
				c = reader.read();
				// Both end of stream and LF end the line. c keeps the last value read, so the
				// check below can tell end of stream apart from an empty line.
				if (c == -1 || c == '\n') {
					eof = true;
				} else if (c != '\r') {
					if (c == '<') {
						int i, codepoint, count;

						// Save the entity as we read it. If the result is a
						// valid Unicode entity, it will be converted to a
						// single Unicode character.
						//
						// The look-ahead stops at the end of the line or of the stream, which then
						// ends this line after the characters read.
						entity[0] = (char) c;
						for (count = 1; count < 6; count++) {
							c = reader.read();
							if (c == -1 || c == '\n') {
								eof = true;
								break;
							}
							entity[count] = (char) c;
						}
						inEntity = true;
						// Only the exact form <XXXX> with four hex digits is decoded, e.g. <0041>
						// becomes 'A'. Any other characters are kept as read, so <$name>
						// survives for expandEntities.
						if (count < 6 || entity[5] != '>') {
							inEntity = false;
						} else {
							for (i = 1; i <= 4; i++) {
								if (hexchars.indexOf(entity[i]) < 0) {
									inEntity = false;
								}
							}
						}
						if (inEntity) {
							codepoint = parseHexChars(entity, 1, 4);
							buffer[len++] = (char) codepoint;
						} else {
							for (i = 0; i < count; i++) {
								buffer[len++] = entity[i];
							}
						}
					} else {
						buffer[len++] = (char) c;
					}
				}
			}

			// At the end of the stream with nothing read, null is returned.
			//
			if (c == -1 && len <= 0) {
				line = null;
			} else {
				line = new String(buffer, 0, len);
			}
		} catch (IOException e) {
			// On an IOException, line stays null and the call reports end of stream, discarding
			// any partial line.
			;
		}
		return expandEntities(line);
	}

	// Expand any placeholders that may be contained in this line.
	//
	private static String expandEntities(String line) {
		int i, len;
		int epos;
		char firstChar;
		String value;
		String propName;

		if (line != null) {
			len = line.length();
			epos = -1;
			// The scan runs right to left and remembers the nearest '>'. A replacement changes
			// only text from i-1 onwards, so indices still to visit stay valid and inserted values
			// are not rescanned. For example, "Hi <$X>!" becomes "Hi " + value + "!".
			for (i = len - 1; i > 0; i--) {
				firstChar = line.charAt(i);
				if (firstChar == '>') {
					epos = i;
				} else if (firstChar == '$' && epos != -1 && line.charAt(i - 1) == '<') {
					propName = line.substring(i + 1, epos);
					value = BaseGameCanvas.getAppProperty(propName);
					if (value == null) {
						value = "<?>";
					}
					line = line.substring(0, i - 1) + value + line.substring(epos + 1);
					epos = -1;
				}
			}
		}
		return line;
	}

	/**
	 * Parses a hexadecimal number from a string.
	 *
	 * @param string the string to parse digits from
	 * @return the parsed value
	 */
	public static int parseHex(String string) {
		char[] digits;
		int i, j, len;

		len = string.length();
		digits = new char[len];
		for (i = j = 0; i < len; i++) {
			digits[j++] = string.charAt(i);
		}

		return parseHexChars(digits, 0, len);
	}

	private static int parseHexChars(char[] digits, int offset, int len) {
		int value = 0;
		char ch;
		int i = offset;
		// Each character shifts in one hex digit. Non-hex characters add nothing but still shift,
		// so "1F" gives 31 and "1G" gives 16. More than eight digits keep only the low 32 bits.
		while (len-- > 0) {
			value <<= 4;
			ch = digits[i++];
			if (ch >= 'A' && ch <= 'F') {
				value += (10 + (ch - 'A'));
			} else if (ch >= 'a' && ch <= 'f') {
				value += (10 + (ch - 'a'));
			} else if (ch >= '0' && ch <= '9') {
				value += ch - '0';
			}
		}
		return value;
	}
}
