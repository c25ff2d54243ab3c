/**
 * Adds a connection to the system.
 */
public final class SessionJoiner {

	private static SessionJoiner instance;
	private MessagePump listener;
	
	/**
	 * Creates the single instance on first use; its one MessagePump is passed to every channel it
	 * joins.
	 */
	public static SessionJoiner getInstance() {
		if (instance == null) {
			instance = new SessionJoiner();
		}
		return instance;
	}
	
	private SessionJoiner() {
		listener = new MessagePump(this);
	}
	
	public final int join(PacketChannel gh) {
		int currentSlot = 0;
		GameSession ses = GameSession.getInstance();
		// A leader assigns the next free slot; any other role registers the channel as slot 0.
		if (PrefsStore.isValueEqual("ROLE", "LEADER")) {
			currentSlot = ses.findFreeSlot();
		}
		ses.addPlayer(gh, listener, currentSlot);
		return currentSlot;
	}
}
