/*
 * Holds a text, the Font to draw it in and a style number, all set in the constructor and only
 * read afterwards.
 */
import javax.microedition.lcdui.Font;

final class FontLabel {
	private int style;
	private Font font;
	private String text;

	public FontLabel( String atext, Font afont, int astyle ) {
		this.text = atext;
		this.font = afont;
		this.style = astyle;
	}

	public final Font getFont() {
		return this.font;
	}

	public final int getStyle() {
		return this.style;
	}

	public final String getText() {
		return this.text;
	}

}
