/**
 * Encapsulates the main game bring up
 */
public final class GameBootstrap {

	private static Bouncer gameView;
	private static PaddleManager paddleSet;
	private static Controller paddleInput;
	
	/*
	 * Sets up the player slots, the game view and the paddles, then starts the game loop
	 */
	public static void initialize() {
		loadSettings();

		// Player 1 gets the controller and is always active
		PlayerSlot ps = PlayerSlots.createSlot( 0, true );
		paddleInput = new Controller( ps.getPaddle() );
		// Make the other player slots
		PlayerSlots.createSlot( 1, false );
		PlayerSlots.createSlot( 2, false );
		PlayerSlots.createSlot( 3, false );

		// Create the main components
		GameBootstrap.gameView = new Bouncer( new ScreenPoint( 50, 50 ) );
		GameBootstrap.paddleSet = PaddleManager.getInstance();

		// Add paddles for all of the present players
		GameBootstrap.refreshPaddles();
		
		new GameLoop(GameBootstrap.gameView);
	}
	
	/**
	 * Retrieves the game view for components wot need it
	 */
	public static Bouncer getGameView() {
		return gameView;
	}

	/**
	 * Passes an action to the controller
	 */
	public static void applyAction(Action action) {
		paddleInput.applyAction(action);
	}

	/**
	 * Gives the controller the paddle the player moves
	 */
	public static void setPlayerPaddle(Paddle paddle) {
		paddleInput.setSource(paddle);
	}

	/**
	 * Brings the paddles back into line with the player combination
	 */
	public static void refreshPaddles() {
		GameBootstrap.paddleSet.clearPaddles();

		int until = PlayerSlots.getMaxPlayers();
		for (int i = 0; i < until; ++i) {
			PlayerSlot ps;
			if (!(ps = PlayerSlots.getSlot(i)).isActive()) {
				GameBootstrap.paddleSet.attachPaddle(ps.getPaddle(), i);
			}
		}
	}

	/**
	 * Loads all of the settings and puts them into the game state records
	 */
	public static void loadSettings() {
		PrefsStore ps = PrefsStore.getInstance();
		
		// Startup settings
		int lv = ps.getInt( "SPEED" );
		GameLoop.setSpeedLevel(lv);
		lv = ps.getInt( "PADDLE SIZE" );
		Paddle.setSizeSetting(lv);
		PlayerSlots.loadScoreTarget();
		PlayerSlots.loadConfig();
		PlayerSlots.notifySlots();
		
		lv = ps.getInt( "PADDLE SENSITIVITY" );
		Controller.setDelay(lv);
		lv = ps.getInt( "PADDLE BIG MOVE" );
		int small = ps.getInt( "PADDLE SMALL MOVE" );
		Controller.setBaseSizes(lv, small);
		
		if (paddleInput != null) {
			paddleInput.recalculate();
		}
		if (paddleSet != null) {
			refreshPaddles();
		}

		GameLoop.setUpdateInterval( ps.getInt( "COMPUTER SKILL" ) );
	}

}
