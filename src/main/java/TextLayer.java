/*
 * Shows one optional string on a MessageBanner layer. Every change clears the banner, redraws any
 * text and asks the shared canvas to repaint.
 */
import javax.microedition.lcdui.game.Layer;

public final class TextLayer {

	private MessageBanner banner;
	private String text;

	public TextLayer(int x, int y, int width, int height) {
		banner = new MessageBanner(x, y, width, 0, 85, 1);
	}

	public final void setPosition(int x, int y) {
		banner.initLayout(x, y);
	}

	public final void clear() {
		text = null;
		refresh();
	}

	public final Layer getLayer() {
		return banner.getLayer();
	}

	public final void setText(String text) {
		this.text = text;
		refresh();
	}

	private void refresh() {
		banner.clearBuffer();
		// A null text leaves the banner empty, which is how clear blanks it.
		if (text != null) {
			banner.drawText(text, 0);
		}
		BaseGameCanvas.getInstance().repaintScreen();
	}
}
