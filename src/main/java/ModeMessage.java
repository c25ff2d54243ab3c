import java.io.IOException;

/**
 * Message carrying a mode value to the game loop.
 */
public final class ModeMessage extends Packet {
	private int mode;
	
	public ModeMessage(PacketChannel gh) throws IOException {
		super(gh);
		mode = readInt(1);
	}

	public ModeMessage(int slot, int mode) {
		super(-1000);
		this.mode = mode;
	}

	/**
	 * The mode value selects the ball sound to play.
	 */
	public final void process() {
		GameLoop.playBallSound(mode);
	}

	/**
	 * Wire form is type 6 with one 1-byte mode.
	 */
	public final byte[] toBytes() {
		beginWrite(6, 1);
		writeInt(mode, 1);
		return finish();
	}
}
