/**
 * Shows updates of the Bluetooth server link status.
 */
public final class WaitScreen extends MenuScreen {

	/**
	 * Indexed by link states 0 to 7; entry 7 is passed as the second value, so state 3 passes 1
	 * and 2 to string 61.
	 */
	private static final int[] codeTable = {
		1, 1, 1,
		1, 1, 2,
		2, 2
	};

	public WaitScreen() {
		super(60);
	}

	/**
	 * The notifier must be a BluetoothServer, and each update also makes it this screen's
	 * listener.
	 */
	public final void onChanged(Notifier ev, Object evt) {
		synchronized (this) {
			BluetoothServer sv = (BluetoothServer) ev;
			setListener(sv);
			String serviceName = sv.getServiceName();
			String grp = PrefsStore.getInstance().getString("GROUPID");
			int st = sv.getState();
			// Only states 0 to 7 have a table entry; -1, 8, 9 and 10 skip the progress line.
			if (st >= 0 && st <= 7) {
				addLine(2, "   " + LanguageStrings.formatPair(61, codeTable[st] + "", codeTable[7] + ""));
			}
			switch (st) {
				case -1: {
					String alert_text = LanguageStrings.getString(71);
					BaseGameCanvas.getInstance().showAlert(54, alert_text);
					break;
				}
				case 0: {
					addLine(0, LanguageStrings.formatString(56, grp));
					break;
				}
				case 5: {
					setLine(4, LanguageStrings.getString(62), "00B000");
					break;
				}
				// Leaves the status screen, starts the game and blinks the screen in the current
				// slot's colour.
				case 8: {
					goBack();
					GameScreen g = GameScreen.peekInstance();
					g.showHints();
					g.startGame();
					PlayerSlots.getCurrentSlotState().getPaddle().blink();

					break;
				}


				case 9: {
					String alertText = LanguageStrings.formatString(63, serviceName);
					BaseGameCanvas.getInstance().showAlert(54, alertText);
					break;
				}
				case 10: {
					goBack();
					break;
				}
			}
		}
	}
}
