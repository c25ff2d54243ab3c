/**
 * Manages player slots and current game state.
 */
public final class PlayerSlots {
	/**
	 * Set once any slot's score reaches targetScore and returned by isFinished; only resetRound
	 * and setTargetScore clear it.
	 */
	private static boolean finished;
	/**
	 * True while slot 0 and myTeam play as one side; endGame clears it, as does dropSlot when the
	 * partner leaves or fewer than two players remain.
	 */
	private static boolean teamMode;
	/**
	 * Index of the local player's slot; changeLeader sets it, and resetSlots copies that slot's
	 * name into slot 0 and returns it to 0.
	 */
	private static int currentSlot;
	/**
	 * Read from the MAXPLAYERS preference; loops bounded by it index four-element arrays, so it
	 * must not exceed 4.
	 */
	private static int maxPlayers;
	private static int targetScore;
	private static int myTeam;
	private static PlayerSlot[] slots = new PlayerSlot[4];
	private static String[] names = new String[4];
	/**
	 * Holds listeners from addScoreListener; each score, round or display change fires it with
	 * null data.
	 */
	private static DefaultEventHandler pending = new DefaultEventHandler();
	
	static {
		// Static initializers run in textual order, so slots and names already exist when
		// loadConfig writes names[currentSlot], here names[0].
		loadConfig();
	}
	/**
	 * Scratch array used only by updateRound to rank scores.
	 */
	private static int[] scores = new int[4];
	
	/**
	 * Replaces any earlier slot at that index; countActiveSlots, getOtherNames and resetSlots
	 * dereference all four entries, so each must be created first.
	 */
	public static PlayerSlot createSlot(int slot, boolean val) {
		PlayerSlot nc = new PlayerSlot(slot, val);
		slots[slot] = nc;
		return nc;
	}
	
	public static void joinSlot(int slot, String name) {
		PlayerSlot nc = slots[slot];
		// A join for a slot that is already active is ignored, so the first name stays.
		if (!nc.isActive()) {
			Paddle cr = nc.getPaddle();
			names[slot] = name;
			nc.setActive(true);
			nc.setPlayerId(slot);
			GameBootstrap.refreshPaddles();
			cr.relayout();
			refreshDisplay();
		}
	}
	
	public static void addScoreListener(ChangeListener handler) {
		pending.addListener(handler);
	}
	
	/**
	 * The old slot-0 name moves into the given slot and the new name takes slot 0; the player
	 * then moves that slot's paddle.
	 */
	public static void changeLeader(int slot, String name) {
		names[slot] = names[0];
		names[0] = name;
		currentSlot = slot;
		ControlState.refresh();
		PlayerSlot nc = slots[0];
		nc.setActive(true);
		nc.setPlayerId(0);
		nc = slots[slot];
		nc.setActive(true);
		nc.setPlayerId(slot);
		GameBootstrap.setPlayerPaddle(nc.getPaddle());
		refreshDisplay();
		notifySlots();
		resetRound();
	}

	/**
	 * Out-of-range slots are ignored, and the alert text is built before the name is cleared.
	 */
	public static void dropSlot(int slot, int id) {
		if (slot < 0 || slot >= slots.length) {
			return;
		}
		String msg = LanguageStrings.formatString(id, names[slot]);
		int players = GameSession.getInstance().removePlayer(slot);
		if (players == 0) {
			// -1 makes endGame skip its own text alert, so only the blinker below is shown.
			endGame(-1);
		} else {
			names[slot] = null;
			slots[slot].setActive(false);
			slots[slot].getPaddle().relayout();
			GameBootstrap.loadSettings();
			// Losing the team partner, or falling below two players, ends team mode.
			if (slot == myTeam || GameSession.getPlayerCount() < 2) {
				teamMode = false;
			}
			refreshDisplay();
		}
		new AlertBlinker(1, msg);
	}

	/**
	 * Removes player 0 from the session, reduces the local slots to slot 0 only, restarts the
	 * screen and shows the given text.
	 */
	public static void quitGame(int rule) {
		GameSession.getInstance().removePlayer(0);
		resetSlots();
		GameScreen gs = GameScreen.peekInstance();
		ControlState.refresh();
		gs.startGame();
		gs.repaintScreen();
		gs.showTextAlert(64, rule);
	}

	public static void setSlotName(int slot, String name) {
		names[slot] = name;
		slots[slot].setActive(true);
		slots[0].getPaddle().relayout();
		slots[slot].getPaddle().relayout();
	}

	public static int getCurrentSlot() {
		return currentSlot;
	}


	public static int getCurrentSlotIndex() {
		return currentSlot;
	}
	
	public static int getMaxPlayers() {
		return maxPlayers;
	}
	
	public static String getCurrentName() {
		return names[currentSlot];
	}
	
	public static String getName(int pos) {
		return names[pos];
	}

	public static PlayerSlot getCurrentSlotState() {
		return slots[currentSlot];
	}

	public static PlayerSlot getSlot(int pos) {
		return slots[pos];
	}

	public static int getTargetScore() {
		return targetScore;
	}
	
	/**
	 * Empty outside team mode, otherwise the names of slot 0 and myTeam joined by " / ".
	 */
	public static String getTeamNames() {
		String s = "";
		if (teamMode) {
			s = names[0] + " / " + names[myTeam];
		}
		return s;
	}
	
	/**
	 * Lists the opposing side: active slots 1 to 3 other than myTeam, e.g. slots 2 and 3 with
	 * myTeam 1 give names[2] / names[3].
	 */
	public static String getOtherNames() {
		String s = "";
		if (teamMode) {
			for (int i = 1 ; i < 4; i ++) {
				if (i != myTeam && slots[i].isActive()) {
					if (s.length() > 0) {
						s += " / ";
					}
					s += names[i];
				}
			}
		}
		return s;
	}

	public static int getMyTeam() {
		return myTeam;
	}

	public static boolean isFinished() {
		return finished;
	}

	public static boolean isTeamMode() {
		return teamMode;
	}

	public static void enableTeams(int slot) {
		teamMode = true;
		myTeam = slot;
	}

	public static int countActiveSlots() {
		int current = 0;
		for (int i = 0; i < 4; i ++) {
			PlayerSlot nc = slots[i];
			if (nc.isActive()) {
				current ++;
			}
		}
		return current;
	}

	/**
	 * Unlike dropSlot, leaves the session and team mode untouched and ignores slots already
	 * inactive.
	 */
	public static void kickSlot(int pos, int id) {
		if (pos < 0 || pos >= slots.length) {
			return;
		}
		PlayerSlot nc = slots[pos];
		if (!nc.isActive()) {
			return;
		}
		String alertText = LanguageStrings.formatString(id, names[pos]);
		Paddle cr = nc.getPaddle();
		nc.setActive(false);
		names[pos] = null;
		GameBootstrap.refreshPaddles();
		cr.relayout();
		refreshDisplay();
		new AlertBlinker(1, alertText);
	}

	/**
	 * Null entries up to maxPlayers are skipped.
	 */
	public static void notifySlots() {
		for (int i = 0 ; i < maxPlayers; i ++) {
			PlayerSlot nc = slots[i];
			if (nc != null) {
				nc.getPaddle().relayout();
			}
		}
	}

	/**
	 * Resets each created slot among the first maxPlayers, clears finished and notifies score
	 * listeners.
	 */
	public static void resetRound() {
		for (int i = 0 ; i < maxPlayers; i ++) {
			PlayerSlot nc = slots[i];
			if (nc != null) {
				slots[i].reset();
			}
		}
		finished = false;
		pending.fireEvent(null);
	}

    public static void refreshSlots() {
        for (int i = 0 ; i < maxPlayers; i ++) {
			PlayerSlot nc = slots[i];
	        if (nc != null) {
			    nc.getPaddle().relayout();
			}
        }
    }

	/**
	 * A point goes to every side except the one given by lastSlot: the other of slots 0 and
	 * 1 with no role, the opposing pair in team mode, or every other active slot otherwise.
	 */
	public static boolean updateRound(int lastSlot) {
		// Alone, the point goes to the other of slots 0 and 1: lastSlot 1 scores slot 0, any other
		// value scores slot 1.
		if (GameSession.isAlone()) {
			addPoint(lastSlot == 0 ? 1 : 0);
		} else if (teamMode) {
			// lastSlot is on the opposing side, so slot 0 and its partner score.
			if (lastSlot != 0 && lastSlot != myTeam) {
				addPoint(0);
				addPoint(myTeam);
			} else {
				for (int i = 1; i < 4; i ++) {
					if (i != myTeam && slots[i].isActive()) {
						addPoint(i);
					}
				}
			}
		} else {
			for (int i = 0 ; i < 4; i ++) {
				if (i != lastSlot && slots[i].isActive()) {
					addPoint(i);
				}
			}
		}
		boolean targetRaised = false;
		// Win by two: if the top score equals the target with a one-point lead, or the top two tie
		// one below it, the target rises by one; e.g. target 11 with 11 to 10 becomes 12.
		if (PrefsStore.isValueEqual("WINBY2", "YES")) {
			int sv = 0;
			int stp = 0;
			if (maxPlayers == 2) {
				sv = slots[0].getScore();
				stp = slots[1].getScore();
			} else if (teamMode) {
				sv = slots[0].getScore();
				stp = -1;
				// Takes the first active opponent's score; stp stays -1 if there is none.
				for (int i = 1; stp == -1 && i < 4; i ++) {
					if (i != myTeam) {
						PlayerSlot  nc = slots[i];
						if (nc.isActive()) {
							stp = nc.getScore();
						}
					}
				}
			} else {
				// Copies the first maxPlayers scores, then a selection sort orders the array from
				// highest to lowest, so entries 0 and 1 are the top two.
				for (int i = 0 ; i < maxPlayers; i ++) {
					scores[i] = slots[i].getScore();
				}
				int len = scores.length;
				int lim = len - 1;
				for (int j = 0; j < lim; j ++) {
					int k = j;
					for (int i = j + 1; i < len; i ++) {
						if (scores[i] > scores[k]) {
							k = i;
						}
					}
					int temp = scores[j];
					scores[j] = scores [k];
					scores[k] = temp;
				}
				sv = scores[0];
				stp = scores[1];
			}
			// Swaps so sv holds the higher of the pair.
			if (sv < stp) {
				int tmp = sv;
				sv = stp;
				stp = tmp;
			}
			if ((sv == targetScore && sv == stp + 1) || (sv == stp && sv == targetScore - 1)) {
				targetScore ++;
				GameScreen.showWaiting();
				targetRaised = true;
			}
		}
		// Stops early once finished is set; it is never cleared here.
		for (int i = 0; !finished && i < maxPlayers; i ++) {
			PlayerSlot nc = slots[i];
			if (nc.getScore() >= targetScore) {
				finished = true;
			}
		}
		pending.fireEvent(null);
		return targetRaised;
	}

	private static void addPoint(int val) {
		slots[val].addPoint();
	}

	/**
	 * Removes remote slots 1 to 3 from the session, resets to the local player alone, and shows
	 * text only for a reason of 0 or more.
	 */
	public static void endGame(int reason) {
		GameSession ses = GameSession.getInstance();
		for (int i = 1 ; i < 4; i ++) {
			ses.removePlayer(i);
		}
		resetSlots();
		GameBootstrap.loadSettings();
		GameBootstrap.setPlayerPaddle(slots[0].getPaddle());
		teamMode = false;
		refreshDisplay();
		if (reason > -1) {
			BaseGameCanvas.getInstance().showTextAlert(64, reason);
		}
	}
	
	public static void loadScoreTarget() {
		PrefsStore vs = PrefsStore.getInstance();
		int st = vs.getInt("POINTS");
		setTargetScore(st);
	}
	
	/**
	 * Clears finished, so raising the target lets a finished game continue.
	 */
	public static void setTargetScore(int target) {
		targetScore = target;
		finished = false;
	}

	public static void loadConfig() {
		PrefsStore ps = PrefsStore.getInstance();
		maxPlayers = ps.getInt("MAXPLAYERS");
		// Runs from the static block while currentSlot is still 0, so the stored name lands in
		// slot 0.
		names[currentSlot] = PrefsStore.getInstance().getString("NAME");
	}
	
	/**
	 * Entry i goes to slot i, so counts may hold at most four values. Reaching the target sets
	 * finished, but nothing here clears it.
	 */
	public static void applyScores(int[] counts) {
		int len = counts.length;
		for (int i = 0; i < len; i ++) {
			int newCount = counts[i];
			slots[i].setScore(newCount);
			if (! finished && newCount >= targetScore) {
				finished = true;
			}
		}
		pending.fireEvent(null);
	}

	/**
	 * Listeners get null data, with no detail on what changed.
	 */
	private static void refreshDisplay() {
		BaseGameCanvas.getInstance().repaintScreen();
		pending.fireEvent(null);
	}

	private static void resetSlots() {
		// The local name moves into slot 0 before currentSlot becomes 0; slots 1 to 3 are then
		// deactivated and unnamed.
		names[0] = names[currentSlot];
		currentSlot = 0;
		ControlState.refresh();
		for (int i = 1 ; i < 4; i ++) {
			names[i] = null;
			slots[i].setActive(false);
		}
		refreshSlots();
		GameBootstrap.loadSettings();
		GameBootstrap.setPlayerPaddle(slots[0].getPaddle());
	}
}
