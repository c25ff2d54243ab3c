import java.io.IOException;

public final class SettingsMessage extends Packet {

	private boolean enabled;
	private int mode;
	private int[] slots;
	private int level;

	public SettingsMessage(PacketChannel reader) throws IOException {
		super(reader);
		int i, code;
		slots = new int[4];
		for (i = 0; i < 4; i++) {
			code = 1;
			// The read order must match toBytes. Size 7 counts four slots, mode, the flag and
			// level, one unit each.
			slots[i] = readInt(code);
		}
		code = 1;
		mode = readInt(code);
		enabled = readBoolean();
		level = readInt(1);
	}

	public SettingsMessage(int kind, boolean enabled, int level) {
		super(-1000);
		this.enabled = enabled;
		this.level = level;
		int i;
		slots = new int[4];
		for (i = 0; i < 4; i++) {
			PetSlot slot = PlayerSlots.getSlot(i);
			slots[i] = slot.getCount();
		}

		// mode carries the target score, and process restores it into PlayerSlots.
		mode = PlayerSlots.getTargetScore();
	}

	public final void process() {
		PlayerSlots.setTargetScore(mode);
		PlayerSlots.applyScores(slots);
		if (enabled) {
			GameScreen.showWaiting();
		}
		// A level of 100 means no sound is played.
		if (level != 100) {
			SoundManager.playSound(level);
		}
	}

	public final byte[] toBytes() {
		int kind = 16;
		int size = 7;
		beginWrite(kind, size);
		int i, len;
		for (i = 0; i < 4; i++) {
			len = 1;
			writeInt(slots[i], len);
		}
		len = 1;
		writeInt(mode, len);
		writeBoolean(enabled);
		writeInt(level, 1);
		return finish();
	}
}
