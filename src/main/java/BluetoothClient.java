import java.util.Vector;

import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

/**
 * The LEADER's search: finds the phones that offer the group's service, connects to each and
 * greets it with PlayerNameMessage. The state goes 0 at the start, 1 to 6 through the search of
 * each phone, 7 when a follower's name has come back (the event is its LabelledCode), then 10 at
 * the end, or -1 when no follower was found.
 */
public final class BluetoothClient extends BluetoothDiscoverable {
	/** How long the search waits for a follower's name and its confirmation. */
	private static final int ANSWER_WAIT = 30000;
	private static BluetoothClient instance;

	private BluetoothScanner scanner;

	public static BluetoothClient getInstance() {
		return instance;
	}

	public BluetoothClient() throws BluetoothFailure {
		if (!bluetoothAvailable()) {
			throw new BluetoothFailure();
		}
		instance = this;
	}

	/** A follower's name has come back: the screen asks whether it may join. */
	public final void notifyState(LabelledCode follower) {
		setState(7, follower);
	}

	/**
	 * Answers the follower: an accepted one joins its slot and every phone learns the players and
	 * the settings; a refused one is removed from the session once it has the answer.
	 */
	public static void startSession(LabelledCode follower, boolean accepted) {
		int slot = follower.getCode();
		SessionJoiner.getInstance();
		GameSession session = GameSession.getInstance();
		session.routeMessage(new AcceptMessage(slot, accepted));
		if (accepted) {
			PlayerSlots.joinSlot(slot, follower.getLabel());
			// The leader's own paddle takes its colour of the session too.
			PlayerSlots.refreshSlots();
			session.routeMessage(new NameList());
			session.routeMessage(new GameSettings(-1000));
		} else {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			session.removePlayer(slot);
		}
		synchronized (instance) {
			instance.notify();
		}
	}

	public final void run() {
		setState(0);
		int found = 0;
		try {
			scanner = new BluetoothScanner(512);
			setState(1);
			Vector phones = scanner.scan();
			setState(2);
			for (int i = 0; i < phones.size() && isStarted() == 1 && !GameSession.isFull(); i++) {
				setState(3);
				ServiceSearcher searcher = new ServiceSearcher(getServiceUuid(), (RemoteDevice) phones.elementAt(i));
				if (searcher.search() && isStarted() == 1) {
					setState(4);
					String url = searcher.getRecord().getConnectionURL(ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
					StreamConnection connection = (StreamConnection) Connector.open(url);
					setState(5);
					StreamBuffer buffer = new StreamBuffer(connection.openDataInputStream(),
							connection.openDataOutputStream(), connection);
					int slot = SessionJoiner.getInstance().join(buffer);
					setState(6);
					synchronized (this) {
						GameSession.getInstance().routeMessage(new PlayerNameMessage(slot));
						wait(ANSWER_WAIT);
					}
					found++;
				}
			}
		} catch (Exception e) {
			// the search ends with the followers found so far
		}
		// A search that its screen stopped ends without a word.
		boolean stopped = isStarted() != 1;
		setStarted(0);
		if (!stopped) {
			setState(found > 0 ? 10 : -1);
		}
	}

	public final void stop() {
		setStarted(2);
		if (scanner != null) {
			scanner.cancelScan();
		}
		synchronized (this) {
			notify();
		}
	}
}
