import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStoreException;

/**
 * MIDlet entry point.
 *
 * <p>On construction, the MIDlet starts a {@link GameLoader} thread that
 * performs the initialization.</p>
 *
 * @see GameLoader
 * @see GameScreen
 */
public class Bongo extends MIDlet {

	/**
	 * Construction only starts the loader thread; startApp does nothing, so all setup happens off
	 * the MIDlet lifecycle thread.
	 */
	public Bongo() {
		// Initialization runs on a background thread
		GameLoader loader = new GameLoader(this);
		loader.start();
	}

	public void destroyApp(boolean unconditional) {
		// Save the preferences
		try {
			PrefsStore.getInstance().save();
		} catch (RecordStoreException e) {
			// ignore
		}
		
		// Send a final message to the session, if one is running
		if (GameSession.hasPlayers()) {
			// Role two sends -1000 as its quit value, and every other role sends 0. This runs only
			// while the session has players.
			int quitSignal = GameSession.isLeader()
				? -1000
				: 0;
			// As at every send site, SessionJoiner.getInstance() runs before the message is built and routed.
			SessionJoiner.getInstance();
			DisconnectMessage quitCmd = new DisconnectMessage(quitSignal);
			GameSession.getInstance().routeMessage(quitCmd);
		}
		
		BluetoothDiscoverable.restoreDiscoverable();
		
		try {
			// The one-second pause follows the routed quit message and the discoverable restore,
			// so the MIDlet does not end immediately after them.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// ignore
		}
	}

	public void pauseApp() {
	}

	public void startApp() {
		// No-op; initialization is handled in the GameLoader thread
	}

	/** Requests MIDlet destruction. */
	public void exit() {
		// destroyApp runs first, so preferences are saved and the quit message is routed before
		// notifyDestroyed.
		destroyApp(true);
		notifyDestroyed();
	}
}
