import java.io.IOException;

public final class ScoresMessage extends Packet {

	private boolean targetRaised;
	private int targetScore;
	private int[] scores;
	private int sound;

	public ScoresMessage(PacketChannel reader) throws IOException {
		super(reader);
		int i;
		scores = new int[4];
		for (i = 0; i < 4; i++) {
			// The read order must match toBytes. Size 7 counts four scores, the target, the flag and
			// sound, one unit each.
			scores[i] = readInt(1);
		}
		targetScore = readInt(1);
		targetRaised = readBoolean();
		sound = readInt(1);
	}

	public ScoresMessage(int kind, boolean targetRaised, int sound) {
		super(-1000);
		this.targetRaised = targetRaised;
		this.sound = sound;
		int i;
		scores = new int[4];
		for (i = 0; i < 4; i++) {
			PlayerSlot slot = PlayerSlots.getSlot(i);
			scores[i] = slot.getScore();
		}

		// process restores the target score into PlayerSlots.
		targetScore = PlayerSlots.getTargetScore();
	}

	public final void process() {
		PlayerSlots.setTargetScore(targetScore);
		PlayerSlots.applyScores(scores);
		if (targetRaised) {
			GameScreen.showWaiting();
		}
		// A sound of 100 means no sound is played.
		if (sound != 100) {
			SoundManager.playSound(sound);
		}
	}

	public final byte[] toBytes() {
		beginWrite(16, 7);
		int i;
		for (i = 0; i < 4; i++) {
			writeInt(scores[i], 1);
		}
		writeInt(targetScore, 1);
		writeBoolean(targetRaised);
		writeInt(sound, 1);
		return finish();
	}
}
