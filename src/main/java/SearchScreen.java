/**
 * Menu screen shown while searching for the followers of a group.
 *
 * <p>Shows the discovery progress reported by a
 * {@link BluetoothDiscoverable} and asks for confirmation of each
 * player found.</p>
 */
public final class SearchScreen extends MenuScreen {

	/** Progress values indexed by discovery state. */
	private static final int[] LEVEL_TABLE = { 1, 1, 1, 1, 2, 3, 4, 5 };

	
	/**
	 * streak counts code 7 events since the last code 0. score starts at LEVEL_TABLE[7], which is
	 * 5, and rises by 2 with each code 7.
	 */
	private int streak;
	private int score;

	public SearchScreen() {
		super(55);
	}
	
	/**
	 * Writes a green line at row i+3 for each named slot from 1 to 3. These are the same rows
	 * handleResult uses for client ids.
	 */
	private void sendMembers()
	{
		for (int i = 1; i < 4; i++) {
			String name;
			if ((name = PlayerSlots.getName(i)) != null) {
				setLine(i + 3, LanguageStrings.formatString(58, name), "00B000");
			}
		}
	}

	/**
	 * Processes state changes from {@link Notifier#fireEvent}.
	 */

	public final void onChanged(Notifier source, Object event) {
		synchronized(this) {
			int sendCode;
			BluetoothDiscoverable source1 = (BluetoothDiscoverable)source;
			setListener(source1);
			
			int code = source1.getState();
			// Codes outside 0..7 pass through unchanged. Codes inside are mapped through
			// LEVEL_TABLE, so code 5 becomes 3.
			if(code < 0 || code > 7) {sendCode = code;}
			else {sendCode = LEVEL_TABLE[code];}
			
			String groupId = PrefsStore.getInstance().getString("GROUPID");
			switch (code) {
				case -1 :
					String failId = "Can't find any Followers for group " + groupId;
					BaseGameCanvas.getInstance().showAlert(54, failId);
					break;
				case 0:
					streak = 0;
					score = LEVEL_TABLE[7];
					addLine(0, LanguageStrings.formatString(56, groupId));
					sendMembers();
					break;
				// Codes above 7 leave here, so 10 reaches its own case. For the rest, the progress
				// pair is offset by twice the streak. After code 0 the first code 7 shows 5 and 5,
				// and the second shows 7 and 7.
				default:
					if(code > 7){break;}
					sendCode += streak << 1;
					String leader = new StringBuffer().append("   ").append(LanguageStrings.formatPair(61, sendCode+"", score+""))
					.toString();
					addLine(2, leader);
					
					break;
				case 10 :
					goBack();
					GameScreen gameScreen = GameScreen.peekInstance();
					gameScreen.resetBoard();
					gameScreen.showHints();
			}
			
			// This runs after the switch, so this event's progress line still uses the old streak
			// and score. The event must be a LabelledCode here.
			if(code == 7)
			{
				streak ++;
				score += 2;
				LabelledCode info = (LabelledCode)event;
				String gname = info.getLabel();
				StringBuffer buf = new StringBuffer(LanguageStrings.formatString(57, gname));
				new ConfirmAlert(LanguageStrings.getString(54), buf.toString(), this, event);
				
			}
		}
		
	}
	
	public final void handleResult(ResultHolder result) {
		LabelledCode client = (LabelledCode) result.getValue();
		int clientId = client.getCode();
		String gname = client.getLabel();
		String status;
		String color;
		if (result.isSuccess()) {
			status = LanguageStrings.formatString(58, gname);
			color = "00B000";
		}
		else {
			status = LanguageStrings.formatString(59, gname);
			color = "B00000";
		}
		// The client id picks the row, so id 2 writes row 5, matching sendMembers.
		int lineNum = clientId + 3;
		setLine(lineNum, status, color);
		// The session is started whether or not the confirmation succeeded, with the result passed
		// as a flag.
		BluetoothClient.startSession(client, result.isSuccess());
	}
}
