import javax.microedition.lcdui.game.LayerManager;

public final class GameScreen extends BaseGameCanvas {

	private static GameScreen instance;

	private CursorSprite controls;
	private HudPainter board;

	/**
	 * Created on the first call. Later calls ignore the midlet argument.
	 */
	public static GameScreen getInstance(Bongo midlet) {
		if (instance == null) {
			instance = new GameScreen(midlet);
		}
		return instance;
	}

	/**
	 * Returns the singleton instance, or {@code null} if not yet created.
	 * @return the GameScreen instance
	 */
	public static GameScreen peekInstance() {
		// Callers such as onChoose use the result without a null check, so they must run after
		// getInstance.
		return instance;
	}

	private GameScreen(Bongo midlet) {
		super(midlet);
	}

	public final void beforeAlert() {
		pause(false);
	}

	public final void applyOptions() {
		if (GameSession.hasPlayers()) {
			boolean leader = PrefsStore.isValueEqual("ROLE", "LEADER");
			int role;
			// && binds tighter than ||, so message 7 shows for role 1 as leader or role 2 as
			// non-leader. The else branch sends the role message only for role 2 as leader.
			if ((role = GameSession.getRole()) == 1 && leader || role == 2 && !leader) {
				showMessage(7);
			} else if (role == 2) {
				SessionJoiner.getInstance();
				GameSettings roleMessage = new GameSettings(-1000);
				GameSession.getInstance().routeMessage(roleMessage);
			}
		}
		GameBootstrap.loadSettings();
		applyLanguageAndReset();
		refreshUi();
	}

	public final void quit() {
		// Exit the application.
		Bongo midlet = (Bongo) getMidlet();
		midlet.exit();
	}

	public final void handleInput(Action action) {
		GameBootstrap.applyAction(action);
	}

	public final void startGame() {
		// Role 1 skips the score target, the role popup, unpausing, readiness and randomizing.
		// Only role 2 routes a restart message.
		int gameType = GameSession.getRole();

		clearLayers();
		PlayerSlots.resetRound();
		if (gameType != 1) {
			PlayerSlots.loadScoreTarget();
			boolean team = PrefsStore.isValueEqual("WINBY2", "YES");
			showRoleMessage(team);
		}

		if (gameType == 2) {
			SessionJoiner.getInstance();
			RestartMessage restartRequest = new RestartMessage(-1000);
			GameSession.getInstance().routeMessage(restartRequest);
		}

		Bouncer bouncer = GameBootstrap.getGameView();
		bouncer.restartFromCentre(0, 0);

		if (gameType != 1) {
			pause(true);
			GameLoop.markReady();
			bouncer.randomize();
		}
		refreshUi();
	}

	public final void pauseGame() {
		pause(true);
	}

	public final void pause(boolean send) {
		char leftBracket = '[';
		char rightBracket = ']';
		// Only the sending of the pause depends on send. The label is always string 19 in brackets, e.g.
		// "X" becomes "[X]".
		GameLoop.pause(send);
		String menuText = LanguageStrings.getString(19);
		StringBuffer menuTextBuffer = new StringBuffer();
		menuTextBuffer.append(leftBracket);
		menuTextBuffer.append(menuText);
		menuTextBuffer.append(rightBracket);
		setMenuText(menuTextBuffer.toString());
	}

	public final void refreshUi() {
		controls.updatePosition();
		IndicatorSprite.updateAll();
		resetBoard();
		requestRepaint();
		repaintScreen();
	}

	public final void playGame() {
		int score;

		// A finished round restarts the game and passes a delay of 5000; otherwise it passes 0.
		if (PlayerSlots.isFinished()) {
			int millis = 5000;
			startGame();
			score = millis;
		} else {
			score = 0;
		}
		GameLoop.setDelay(true, score);
		resetMenu();
	}

	/**
	 * Renders the full game frame: control sprites, indicators, layers, and labels.
	 */
	protected final void renderFrame() {
		// Rebuild and paint all canvas objects
		//
		LayerManager lm = createLayerManager();
		// LayerManager draws the first appended layer on top, so the controls are frontmost and
		// the bottom layer is at the back.
		lm.append(controls.getLayer());
		lm.append(IndicatorSprite.getLayer(0));
		lm.append(IndicatorSprite.getLayer(1));
		// Indicators 2 and 3 are drawn only when MAXPLAYERS is 4, though all four are created.
		if (PrefsStore.getInstance().getInt("MAXPLAYERS") == 4) {
			lm.append(IndicatorSprite.getLayer(2));
			lm.append(IndicatorSprite.getLayer(3));
		}
		lm.append(getTopLayer());
		lm.append(getMenuLayer());
		lm.append(getTextLayer(1));
		lm.append(getTextLayer(0));
		lm.append(getBottomLayer());
		lm.paint(getGraphics(), 0, 0);
		flushGraphics();
	}

	public final void applyLanguageAndReset() {
		// The base reset runs first, then controls, slots, volume and ball sound are refreshed
		// from it.
		super.applyLanguageAndReset();
		ControlState.refresh();
		PlayerSlots.refreshSlots();
		SoundManager.setVolume(PrefsStore.getInstance().getInt("VOLUME"));
		GameLoop.loadBallSound();
	}

	public final void initLayers() {
		super.initLayers();

		// sizeChanged, refreshUi and resetBoard use board and controls, so they must not run
		// before initLayers has set them.
		board = new HudPainter(getGameLayer());
		PlayerSlots.addScoreListener(board);

		// Indicator sprites, one per player slot
		IndicatorSprite.init(this);
		for (int i = 0; i < 4; i++) {
			PlayerSlot slot = PlayerSlots.getSlot(i);
			IndicatorSprite.create(slot);
		}

		// Create control area sprite and attach it to the bouncer
		Bouncer bouncer = GameBootstrap.getGameView();
		controls = new CursorSprite(this, bouncer);

		bouncer.addListener(controls);
		bouncer.refresh();

		// This runs after the sprites and board exist, because the refresh it triggers touches
		// them.
		applyLanguageAndReset();
		getCurrentDisplayable();
	}

	/// *** Game play dialog methods *** ///

	/**
	 * Formats and displays the player names by position in the popup.
	 */
	public final void showHints() {
		if (!GameSession.isAlone()) {

			showText(null);
			String order;
			// Each character is a slot index by display position. "2310" places slot 2 first, slot
			// 3 second, slot 1 on top and slot 0 at the bottom.
			if (ControlState.isNormal()) {
				order = "0123";
			} else if (ControlState.isMirrored()) {
				order = "1023";
			} else if (ControlState.isTurnedCounterclockwise()) {
				order = "2310";
			} else {
				order = "3201";
			}

			// Find the four player names in display order.
			//
			String[] names = new String[4];
			int i;
			for (i = 0; i < names.length; i++) {
				int index = order.charAt(i) - '0';
				names[i] = PlayerSlots.getName(index);
			}

			// Third name on top, first and second on the middle line,
			// fourth at the bottom. Missing names are left out.
			//
			StringBuffer buf = new StringBuffer();
			String xname;
			if ((xname = names[2]) != null) {
				buf.append(xname);
			}
			buf.append("\n");
			String yname1 = names[0];
			String yname2 = names[1];
			// Ten spaces stand in for the missing name, so a lone name stays on its own side.
			if (yname1 != null || yname2 != null) {
				if (yname1 != null && yname2 != null) {
					buf.append(yname1);
					buf.append("   ");
					buf.append(yname2);
				} else if (yname1 != null) {
					buf.append(yname1);
					buf.append("          ");
				} else {
					buf.append("          ");
					buf.append(yname2);
				}
			}
			if ((xname = names[3]) != null) {
				buf.append("\n");
				buf.append(xname);
			}
			setText(buf.toString(), 0, -1, true, 0);
			int duration = 10;
			showPopup(0, duration);
		}
	}

	public final void showScore() {
		if (PlayerSlots.isTeamMode()) {
			int title = 75;
			String HDRTEAM = LanguageStrings.getString(title);
			StringBuffer buf = new StringBuffer(HDRTEAM + "\n");
			buf.append(PlayerSlots.getTeamNames());
			buf.append("\n");
			buf.append(PlayerSlots.getOtherNames());

			setText(buf.toString(), 0, -1, true, 0);
			int duration = 10;
			showPopup(0, duration);
		}
	}

	/**
	 * Displays the target score and the game mode in a popup alert.
	 *
	 * @param team {@code true} for team mode, {@code false} for single mode
	 */
	public static void showRoleMessage(boolean team) {
		int msgNum;

		// The mode number in message 33 is 2 for team play and 1 otherwise.
		int gamemode = team ? 2 : 1;
		msgNum = 21;
		StringBuffer buf = new StringBuffer(LanguageStrings.formatString(msgNum,
			LanguageStrings.getNumber(PlayerSlots.getTargetScore())));
		buf.append("\n");
		msgNum = 33;
		buf.append(LanguageStrings.formatString(msgNum, LanguageStrings.getNumber(gamemode)));
		new AlertBlinker(1, buf.toString(), 3, false);
	}

	public final void sizeChanged(int width, int height) {
		super.sizeChanged(width, height);
		board.layout();
		board.paint();
		PlayerSlots.refreshSlots();
		controls.updatePosition();
	}

	public final void resetBoard() {
		board.onChanged(null, null);
	}

	/**
	 * Displays message 33 with the number 2 as a blinker alert.
	 */
	public static void showWaiting() {
		int level = 2;
		new AlertBlinker(1, LanguageStrings.formatString(33, LanguageStrings.getNumber(level)), 12);
	}
}
