import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;

/**
 * The one canvas of the MIDlet: it owns the layers the game screen paints, the command menu, the
 * key input and the alerts. The subclass supplies the game behind the hooks.
 *
 * <p>A key is mapped through KeyMapper; a menu shortcut goes to the CommandMenu, any other key to
 * handleInput, on the input thread, which repeats it while the key stays down.</p>
 */
public abstract class BaseGameCanvas extends GameCanvas implements Runnable {
	/** Colour of the field behind the scores, the banners and the popup. */
	private static final int FIELD_COLOR = 0xFFFFFF;
	/** Top of the popup and of the menu label, in percent of the height. */
	private static final int POPUP_TOP = 30;

	private static BaseGameCanvas instance;

	private Bongo midlet;
	private int screenWidth;
	private int screenHeight;
	private boolean shown;
	private CommandMenu menu;
	private TextBuffer gameLayer;
	private TextLayer[] textLayers;
	private MessageBanner menuBanner;
	private String menuText;
	private String popupText;
	private int popupLine;
	private int popupColor;
	private boolean popupBold;
	private long popupUntil;
	private Action pressedAction;
	private Action heldAction;
	/** Guards the keys and the popup; the input thread waits on it. */
	private final Object inputLock = new Object();
	/** Lets one thread at a time paint a frame. */
	private final Object paintLock = new Object();
	/** The frame being painted; flushGraphics shows it whole. */
	private Image frame;
	/** Keeps the display from showing the canvas while a frame is copied onto it. */
	private final Object showLock = new Object();

	protected BaseGameCanvas(Bongo midlet) {
		super(false);
		this.midlet = midlet;
		instance = this;
		setScreenSize(getWidth(), getHeight());
	}

	public static BaseGameCanvas getInstance() {
		return instance;
	}

	public final Bongo getMidlet() {
		return midlet;
	}

	public final int getScreenWidth() {
		return screenWidth;
	}

	public final int getScreenHeight() {
		return screenHeight;
	}

	private void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		ScreenPoint.setScreenSize(width, height);
	}

	/// *** Hooks of the game screen *** ///

	/** Runs when an alert or another screen covers the canvas. */
	public abstract void beforeAlert();

	/** Applies the preferences after the options were saved. */
	public abstract void applyOptions();

	/** Ends the MIDlet. */
	public abstract void quit();

	/** Takes a key that is not a menu shortcut. */
	public abstract void handleInput(Action action);

	/** Pauses the game. */
	public abstract void pauseGame();

	/** Lets the ball run. */
	public abstract void playGame();

	/** Paints every layer and flushes the frame. */
	protected abstract void renderFrame();

	/**
	 * Builds the layers and the menu, and starts the input thread. The strings must be loaded.
	 */
	public void initLayers() {
		gameLayer = new TextBuffer(this, FIELD_COLOR, 0);
		textLayers = new TextLayer[2];
		for (int i = 0; i < textLayers.length; i++) {
			textLayers[i] = new TextLayer(screenWidth, screenHeight, FIELD_COLOR, 0);
			textLayers[i].getLayer().setVisible(false);
		}
		updateMenuLayer();
		menu = new CommandMenu(this);
		new Thread(this).start();
	}

	/**
	 * Re-reads what the options may have changed: the language, the key map and the command labels
	 * in that language.
	 */
	public void applyLanguageAndReset() {
		LanguageManager.loadLanguages();
		KeyMapper.loadKeyMap();
		menu.rebuild();
	}

	/**
	 * Shows the game canvas; from now on the frames are painted.
	 */
	public final Displayable getCurrentDisplayable() {
		shown = true;
		swapDisplayable(this);
		repaintScreen();
		return this;
	}

	protected void sizeChanged(int width, int height) {
		setScreenSize(width, height);
		if (gameLayer != null) {
			gameLayer.initSprites();
			for (int i = 0; i < textLayers.length; i++) {
				textLayers[i].setPosition(width, height);
			}
			updateMenuLayer();
		}
	}

	protected void hideNotify() {
		beforeAlert();
	}

	/// *** Display *** ///

	/**
	 * Shows the given screen and returns the one it replaced.
	 */
	public static Displayable swapDisplayable(Displayable next) {
		Display display = Display.getDisplay(instance.midlet);
		Displayable previous = display.getCurrent();
		display.setCurrent(next);
		return previous;
	}

	/** Brings the game canvas back. */
	public static void showMenu() {
		swapDisplayable(instance);
	}

	public static String getAppProperty(String name) {
		return instance.midlet.getAppProperty(name);
	}

	public static void vibrate() {
		Display.getDisplay(instance.midlet).vibrate(200);
	}

	/// *** Layers *** ///

	public final TextBuffer getGameLayer() {
		return gameLayer;
	}

	public final Layer getBottomLayer() {
		return gameLayer.getBaseLayer();
	}

	public final Layer getTopLayer() {
		return gameLayer.getOverlay();
	}

	public final Layer getMenuLayer() {
		return menuBanner.getLayer();
	}

	public final Layer getTextLayer(int slot) {
		return textLayers[slot].getLayer();
	}

	public final LayerManager createLayerManager() {
		return new LayerManager();
	}

	/** Blinks the screen in the given colour. */
	public final void blinkScreen(int tint) {
		gameLayer.startBlink(tint, 4);
	}

	/** A text layer is one line: the lines of the text follow each other on it. */
	public final void showTextOnPage(int slot, String text) {
		textLayers[slot].setText(text == null ? null : text.replace('\n', ' '));
	}

	public final void setLayerVisible(int slot, boolean visible) {
		textLayers[slot].getLayer().setVisible(visible);
		repaintScreen();
	}

	/** The menu label, such as the pause label; it shows while no popup does. */
	public final void setMenuText(String text) {
		menuText = text;
		updateMenuLayer();
	}

	public final void resetMenu() {
		setMenuText(null);
	}

	public final void clearMenu() {
		resetMenu();
	}

	/**
	 * Sets the popup text: lines split at '\n', drawn from the given line, in the given colour (-1
	 * for the default) and weight. The page argument is not used: there is one popup.
	 */
	public final void setText(String text, int line, int color, boolean bold, int page) {
		synchronized (inputLock) {
			popupText = text;
			popupLine = line;
			popupColor = color;
			popupBold = bold;
		}
	}

	public final void showText(String text) {
		setText(text, 0, -1, false, 0);
	}

	/** Shows the popup text for the given number of seconds. */
	public final void showPopup(int page, int seconds) {
		synchronized (inputLock) {
			popupUntil = System.currentTimeMillis() + seconds * 1000L;
			updateMenuLayer();
			inputLock.notify();
		}
	}

	public final void showDefaultPopup(int seconds) {
		showPopup(0, seconds);
	}

	/** Takes away the alerts, the popup and what was written on the field, such as the finished text. */
	public final void clearLayers() {
		AlertBlinker.stopAll();
		gameLayer.clear();
		synchronized (inputLock) {
			popupUntil = 0;
			updateMenuLayer();
		}
	}

	/** Draws the popup while it lasts, else the menu label, on a banner just as high as its lines. */
	private void updateMenuLayer() {
		synchronized (inputLock) {
			boolean popup = popupText != null && System.currentTimeMillis() < popupUntil;
			String text = popup ? popupText : menuText;
			int line = popup ? popupLine : 0;
			int lines = line + 1;
			for (int at = 0; text != null && (at = text.indexOf('\n', at) + 1) > 0; ) {
				lines++;
			}
			menuBanner = new MessageBanner(screenWidth, screenHeight, FIELD_COLOR, 0, POPUP_TOP, lines);
			menuBanner.clearBuffer();
			menuBanner.getLayer().setVisible(text != null);
			for (; text != null; line++) {
				int end = text.indexOf('\n');
				menuBanner.drawWrapped(end < 0 ? text : text.substring(0, end), line,
						popup ? popupColor : -1, popup && popupBold);
				text = end < 0 ? null : text.substring(end + 1);
			}
		}
		repaintScreen();
	}

	/** Asks for the frame on screen to be shown again. */
	public final void requestRepaint() {
		repaint();
	}

	/** Paints the frame, once the canvas is shown. */
	public final void repaintScreen() {
		synchronized (paintLock) {
			if (shown) {
				renderFrame();
			}
		}
	}

	/** Frames are painted aside, so the display never shows one half drawn. */
	protected Graphics getGraphics() {
		if (frame == null || frame.getWidth() != screenWidth || frame.getHeight() != screenHeight) {
			frame = Image.createImage(screenWidth, screenHeight);
		}
		return frame.getGraphics();
	}

	/**
	 * Copies the frame onto the canvas and asks for it to be shown, without waiting: frames are
	 * painted from many threads, the display's own among them (hideNotify, commands), and a
	 * painter that waited for the display while it held the paint lock would block it for good.
	 */
	public void flushGraphics() {
		synchronized (showLock) {
			super.getGraphics().drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);
		}
		repaint();
	}

	public void paint(Graphics graphics) {
		synchronized (showLock) {
			super.paint(graphics);
		}
	}

	/// *** Images *** ///

	/** A mutable image filled with the colour. */
	public static Image createImage(int width, int height, int color) {
		Image image = Image.createImage(width, height);
		Graphics graphics = image.getGraphics();
		graphics.setColor(color);
		graphics.fillRect(0, 0, width, height);
		return image;
	}

	public static Image createSolidImage(int width, int height, int color) {
		return createImage(width, height, color);
	}

	/** A half-transparent image in the colour. */
	public static Image createOverlayImage(int width, int height, int color) {
		int[] rgb = new int[width * height];
		for (int i = 0; i < rgb.length; i++) {
			rgb[i] = 0x80000000 | (color & 0xFFFFFF);
		}
		return Image.createRGBImage(rgb, width, height, true);
	}

	/// *** Alerts and messages *** ///

	/** An alert that stays until it is dismissed, then the game canvas comes back. */
	public final void showAlert(int titleId, String text) {
		Alert alert = new Alert(LanguageStrings.getString(titleId), text, null, AlertType.INFO);
		alert.setTimeout(Alert.FOREVER);
		Display.getDisplay(midlet).setCurrent(alert, this);
	}

	public final void showAlert(int titleId, int textId) {
		showAlert(titleId, LanguageStrings.getString(textId));
	}

	public final void showTextAlert(int titleId, int textId) {
		showAlert(titleId, textId);
	}

	public final void showErrorCode(int titleId, int textId) {
		showAlert(titleId, textId);
	}

	/** Shows a string as a popup for three seconds. */
	public final void showMessage(int textId) {
		showText(LanguageStrings.getString(textId));
		showDefaultPopup(3);
	}

	/** Refuses a command that needs the game paused. */
	public static void showFatalError() {
		instance.showMessage(20);
	}

	/// *** Keys *** ///

	protected void keyPressed(int keyCode) {
		int key = KeyMapper.mapKey(keyCode);
		int gameAction = 0;
		try {
			gameAction = getGameAction(key);
		} catch (IllegalArgumentException e) {
			// not a key of this phone: no game action
		}
		Action action = new Action(key, gameAction);
		if (menu.handleKey(action) == 0) {
			synchronized (inputLock) {
				pressedAction = action;
				heldAction = action;
				inputLock.notify();
			}
		}
	}

	protected void keyReleased(int keyCode) {
		heldAction = null;
	}

	/**
	 * The input thread: applies each pressed key once and again while it stays down, and takes the
	 * popup away when its time is up.
	 */
	public final void run() {
		while (true) {
			Action action;
			synchronized (inputLock) {
				if (pressedAction == null) {
					long left = popupUntil - System.currentTimeMillis();
					if (popupUntil != 0 && left <= 0) {
						popupUntil = 0;
						updateMenuLayer();
					}
					try {
						inputLock.wait(popupUntil != 0 ? left : 0);
					} catch (InterruptedException e) {
					}
				}
				action = pressedAction;
				pressedAction = heldAction;
			}
			if (action != null) {
				handleInput(action);
			}
		}
	}
}
