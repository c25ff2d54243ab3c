import java.io.IOException;

public final class ScoresMessage extends Packet {

	private boolean enabled;
	private int targetScore;
	private int[] slots;
	private int level;

	public ScoresMessage(PacketChannel reader) throws IOException {
		super(reader);
		int i;
		slots = new int[4];
		for (i = 0; i < 4; i++) {
			// The read order must match toBytes. Size 7 counts four slots, the target, the flag and
			// level, one unit each.
			slots[i] = readInt(1);
		}
		targetScore = readInt(1);
		enabled = readBoolean();
		level = readInt(1);
	}

	public ScoresMessage(int kind, boolean enabled, int level) {
		super(-1000);
		this.enabled = enabled;
		this.level = level;
		int i;
		slots = new int[4];
		for (i = 0; i < 4; i++) {
			PlayerSlot slot = PlayerSlots.getSlot(i);
			slots[i] = slot.getScore();
		}

		// process restores the target score into PlayerSlots.
		targetScore = PlayerSlots.getTargetScore();
	}

	public final void process() {
		PlayerSlots.setTargetScore(targetScore);
		PlayerSlots.applyScores(slots);
		if (enabled) {
			GameScreen.showWaiting();
		}
		// A level of 100 means no level is played.
		if (level != 100) {
			SoundManager.playSound(level);
		}
	}

	public final byte[] toBytes() {
		beginWrite(16, 7);
		int i;
		for (i = 0; i < 4; i++) {
			writeInt(slots[i], 1);
		}
		writeInt(targetScore, 1);
		writeBoolean(enabled);
		writeInt(level, 1);
		return finish();
	}
}
