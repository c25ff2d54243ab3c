import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Shows text in lines wrapped to the screen width; UP and DOWN scroll it, Back returns to the
 * screen it replaced.
 *
 * <p>An appended text may start with markup in braces: L, M or S choose a large, medium or small
 * font, C and six hex digits a colour, as in {LC0000A0}; several braces may follow each other.
 * '\n' breaks a line.</p>
 */
public class ScrollTextCanvas extends Canvas implements CommandListener {
	private static final int MARGIN = 3;

	/** Laid-out lines: text, font, and the colour as style; the lock of every change. */
	private final Vector lines = new Vector();
	private int scrollStep;
	private int scroll;
	private boolean scrollDisabled;
	private boolean border;
	private int backColor = 0xFFFFFF;
	private Displayable previous;

	/**
	 * @param scrollStep pixels that one UP or DOWN key moves the text
	 */
	public ScrollTextCanvas(int scrollStep) {
		this.scrollStep = scrollStep;
		addCommand(new Command(LanguageStrings.getString(13), Command.BACK, 1));
		setCommandListener(this);
	}

	public final void setBackColor(int color) {
		backColor = color;
	}

	public final void enableBorder() {
		border = true;
	}

	public final void disableScroll(boolean disabled) {
		scrollDisabled = disabled;
	}

	public final void clearLines() {
		synchronized (lines) {
			lines.removeAllElements();
		}
	}

	/**
	 * Lays out the text from a new line, wrapping its words to the screen width; a text without words
	 * is an empty line.
	 */
	public final void appendText(String text) {
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int color = 0;
		while (text.startsWith("{") && text.indexOf('}') > 0) {
			int close = text.indexOf('}');
			for (int i = 1; i < close; i++) {
				char tag = text.charAt(i);
				if (tag == 'C') {
					color = LineReader.parseHex(text.substring(i + 1, i + 7));
					i += 6;
				} else {
					int size = tag == 'L' ? Font.SIZE_LARGE : tag == 'M' ? Font.SIZE_MEDIUM : Font.SIZE_SMALL;
					font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, size);
				}
			}
			text = text.substring(close + 1);
		}
		int width = getWidth() - 2 * MARGIN;
		synchronized (lines) {
			int count = lines.size();
			LineTokenizer words = new LineTokenizer(text);
			String line = "";
			String word;
			while ((word = words.nextToken()) != null) {
				if (word.length() == 0) {
					lines.addElement(new FontLabel(line, font, color));
					line = "";
				} else if (line.length() > 0 && font.stringWidth(line + word) > width) {
					lines.addElement(new FontLabel(line, font, color));
					line = word.trim();
				} else {
					line += word;
				}
			}
			if (line.length() > 0 || lines.size() == count) {
				lines.addElement(new FontLabel(line, font, color));
			}
		}
	}

	/** Shows this screen, keeping the one it replaces for goBack. */
	public final void capturePreviousScreen() {
		previous = BaseGameCanvas.swapDisplayable(this);
	}

	protected void goBack() {
		BaseGameCanvas.swapDisplayable(previous);
	}

	public void commandAction(Command command, Displayable displayable) {
		goBack();
	}

	protected void keyPressed(int keyCode) {
		int action = getGameAction(keyCode);
		if (!scrollDisabled && (action == UP || action == DOWN)) {
			scroll += action == UP ? -scrollStep : scrollStep;
			repaint();
		}
	}

	protected void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	protected void paint(Graphics g) {
		int width = getWidth();
		int height = getHeight();
		g.setColor(backColor);
		g.fillRect(0, 0, width, height);
		if (border) {
			g.setColor(0);
			g.drawRect(0, 0, width - 1, height - 1);
		}
		synchronized (lines) {
			int total = 2 * MARGIN;
			for (int i = 0; i < lines.size(); i++) {
				total += ((FontLabel) lines.elementAt(i)).getFont().getHeight();
			}
			// The last line stops at the bottom edge; a text shorter than the screen does not move.
			scroll = Math.max(0, Math.min(scroll, total - height));
			int y = MARGIN - scroll;
			for (int i = 0; i < lines.size(); i++) {
				FontLabel label = (FontLabel) lines.elementAt(i);
				g.setFont(label.getFont());
				g.setColor(label.getStyle());
				g.drawString(label.getText(), MARGIN, y, Graphics.TOP | Graphics.LEFT);
				y += label.getFont().getHeight();
			}
		}
	}
}
