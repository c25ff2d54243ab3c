/**
 * Leaves the group.
 */
public final class LeaveCommand extends MenuCommand {

	public LeaveCommand(int id, int range, int color, int flag, boolean reg) {
		super(54, -1, 1, 1, false, false,
				7, false);
	}
	
	public final void activate() {
		super.activate();
		// A follower announces leaving then quits; otherwise the announcement goes out and the
		// whole game is ended.
		if (GameSession.hasPlayers()) {
			if (GameSession.isFollower()) {
				sendAfterDelay(0);
				PlayerSlots.quitGame(65);
			} else {
				sendAfterDelay(-1000);
				PlayerSlots.endGame(67);
			}
		}
	}
	
	private static void sendAfterDelay(int slot){
		SessionJoiner.getInstance();
		Packet pkt = new DisconnectMessage(slot);
		GameSession.getInstance().routeMessage(pkt);
		try {
			// The pause falls between routing the message and the caller tearing down the session;
			// interrupts are ignored.
			Thread.sleep(300);
		} catch (InterruptedException ie) {
		}
	}
}
