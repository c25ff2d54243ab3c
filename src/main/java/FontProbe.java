import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Detects platform-specific font and character encoding behaviour.
 *
 * <p>Checks whether the platform encoding is ISO-8859-1 and whether
 * glyphs in a given character range render distinctly.</p>
 */
public final class FontProbe {

	/** Whether the platform encoding is ISO-8859-1. */
	private static boolean latin1 = false;

	/** Black colour constant for glyph rendering. */
	private static final int colorBlack = 0;

	static {
		String encoding = System.getProperty("microedition.encoding");
		if (encoding != null) {
			// Matches any encoding name containing "8859-1". Stays false if the property is
			// absent.
			latin1 = encoding.indexOf("8859-1") != -1;
		}
	}

	public static boolean isLatin1() {
		return latin1;
	}

	/**
	 * Checks whether consecutive glyphs in the character range
	 * {@code firstChar} to {@code lastChar} are all distinct.
	 *
	 * @param firstChar the first character code
	 * @param lastChar  the last character code
	 * @param step      the increment between characters
	 * @return {@code false} if any two adjacent glyphs are identical
	 */
	public static boolean glyphsDistinct(char firstChar, char lastChar, int step) {
		boolean distinct = true;
		int[] previousRgb = renderGlyph(firstChar);
		// Each glyph is compared only with the previous one. For 'A' to 'E' with step 2, A is
		// compared with C and C with E, but A is never compared with E.
		for (int c = firstChar + step; c <= lastChar; c += step) {
			int[] rgb = renderGlyph((char) c);
			boolean identical = true;
			// 625 is the 25 x 25 pixel count. Comparison stops at the first differing pixel.
			for (int i = 0; identical && i < 625; i++) {
				if (previousRgb[i] != rgb[i]) identical = false;
			}
			// Scanning continues after a match, but the result stays false.
			if (identical) distinct = false;
			previousRgb = rgb;
		}
		return distinct;
	}

	/** Renders a single character glyph to a pixel array. */
	private static int[] renderGlyph(char character) {
		// A new image on each call keeps earlier glyphs out of the pixels. Anything drawn outside
		// 25 x 25 is clipped, so glyphs that differ only there compare equal.
		Image image = Image.createImage(25, 25);
		Graphics graphics = image.getGraphics();
		graphics.setColor(colorBlack);
		graphics.setFont(null);
		String findMe = character + "";
		graphics.drawString(findMe, 0, 0, Graphics.TOP | Graphics.LEFT);
		int[] rgb = new int[625];
		image.getRGB(rgb, 0, 25, 0, 0, 25, 25);
		return rgb;
	}
}
