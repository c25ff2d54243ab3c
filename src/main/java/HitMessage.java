import java.io.IOException;

/**
 * Message telling that the ball hit something, with its speed, so that the ball sound plays.
 */
public final class HitMessage extends Packet {
	private int speed;
	
	public HitMessage(PacketChannel gh) throws IOException {
		super(gh);
		speed = readInt(1);
	}

	public HitMessage(int slot, int speed) {
		super(-1000);
		this.speed = speed;
	}

	/**
	 * The speed goes to the ball sound.
	 */
	public final void process() {
		GameLoop.playBallSound(speed);
	}

	/**
	 * Wire form is type 6 with one 1-byte speed.
	 */
	public final byte[] toBytes() {
		beginWrite(6, 1);
		writeInt(speed, 1);
		return finish();
	}
}
