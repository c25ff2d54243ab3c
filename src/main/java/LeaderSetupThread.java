/**
 * Thread that lets the leader choose one of the active player slots
 * and enables teams with the chosen player.
 */
final class LeaderSetupThread extends Thread implements Listener {

	/**
	 * Maps each menu position to a slot number. run fills it before the menu opens, and onChoose
	 * reads it, so a choice is only valid for the menu that run built.
	 */
	private int[] playerIds;

	public final void onChoose(int menuChoice) {
		// -1 means nothing was chosen. Otherwise the menu index picks a slot: with slots 1 and 3
		// active, choice 1 enables teams with slot 3.
		if (menuChoice != -1) {
			PlayerSlots.enableTeams(playerIds[menuChoice]);
			SessionJoiner.getInstance();
			TeamsMessage teamRequest = new TeamsMessage(-1000);
			GameSession.getInstance().routeMessage(teamRequest);
			GameScreen gameScreen = GameScreen.peekInstance();
			gameScreen.showScore();
		}
	}

	public final void run() {
		int playerCount = GameSession.getPlayerCount();
		int errorCode = -1;
		// Error 76 applies when ROLE is not LEADER, and 77 when there are fewer than two players.
		// Either one shows an error instead of the menu.
		if (!PrefsStore.isValueEqual("ROLE", "LEADER")) {
			errorCode = 76;
		} else if (playerCount < 2) {
			errorCode = 77;
		}

		if (errorCode != -1) {
			int mod = 8;
			BaseGameCanvas canvas = BaseGameCanvas.getInstance();
			canvas.showErrorCode(mod, errorCode);
		} else {

			playerIds = new int[playerCount];
			String[] names = new String[playerCount];
			int i, j;
			// Slot 0 is never listed. j counts only the active slots among 1 to 3, so names and
			// ids stay packed in menu order.
			for (i = 1, j = 0; i < 4; i++) {
				PlayerSlot slot = PlayerSlots.getSlot(i);
				if (slot.isActive()) {
					playerIds[j] = i;
					names[j] = PlayerSlots.getName(i);
					j++;
				}
			}
			int title = 74;
			Listener iListener = this;
			ListMenu menu = new ListMenu(title, names, iListener);
		}
	}
}
