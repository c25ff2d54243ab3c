/*
 * Carries the game loop speed: one constructor reads it from a channel, the other takes the local
 * value, and process applies it and repaints the screen.
 */
import java.io.IOException;

/**
 * Message carrying the game loop speed value.
 */
public final class SpeedMessage extends Packet {
	private int speed;
	
	public SpeedMessage(PacketChannel gh) throws IOException {
		super(gh);
		speed = readInt(2);
	}

	public SpeedMessage(int slot) {
		super(-1000);
		speed = GameLoop.getSpeed();
	}

	public final void process() {
		GameLoop.setSpeed(speed);
		BaseGameCanvas.getInstance().repaintScreen();
	}

	public final byte[] toBytes() {
		beginWrite(17, 2);
		// The width 2 matches readInt(2) in the channel constructor, so both sides agree on the
		// field's size.
		writeInt(speed, 2);
		return finish();
	}
}
