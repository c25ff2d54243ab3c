/*
 * Draws one Bouncer as a square sprite and keeps it in step with that model through change
 * notifications: code 1 rebuilds the image at the model's current size, and code 2 moves the
 * sprite. Pixel positions come from the model's ScreenPoint, using whichever projection the
 * current ControlState orientation selects.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Supports display of a single visible game object.
 */
public final class CursorSprite implements ChangeListener {

	private static BaseGameCanvas game;
	private Sprite sprite;
	/** Associated game object. */
	private Bouncer model;
	
	public Layer getLayer() {
		return sprite;
	}
	
	public CursorSprite(BaseGameCanvas game, Bouncer bal) {
		// game is static, so each new instance replaces the canvas that every instance repaints.
		this.game = game;
		this.model = bal;
		createSprite();
	}

	private void createSprite() {
		int dim = model.getSize();
		// Half the size, e.g. 15 for 30 or 14 for 29, becomes the reference pixel, so later
		// positioning places the sprite's centre.
		int ra = dim >> 1;
		Image img = GameScreen.createImage(dim, dim, 267386880);
		sprite = new Sprite(img);
		sprite.defineReferencePixel(ra, ra);
		game.requestRepaint();
	}

	public final void updatePosition() {
		int x;
		int y;
		ScreenPoint vt = model.getPosition();
		if (ControlState.isNormal()) {
			x = vt.getScreenX();
			y = vt.getScreenY();
		} else if (ControlState.isMirrored()) {
			x = vt.getMirroredX();
			y = vt.getScreenY();
		} else if (ControlState.isTurnedClockwise()) {
			x = vt.getRotatedMirroredX();
			y = vt.getRotatedY();
		} else {
			x = vt.getRotatedX();
			y = vt.getRotatedMirroredY();
		}
		sprite.setRefPixelPosition(x, y);
		game.repaintScreen();
	}

	public final void onChanged(Notifier ev, Object data) {
		switch (((Integer) data).intValue()) {
			case 2:
				updatePosition();
				break;
			case 1:
				createSprite();
				break;
		}
	}
}
