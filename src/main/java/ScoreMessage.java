import java.io.IOException;

/**
 * Message carrying the game loop speed value.
 */
public final class ScoreMessage extends Packet {
	private int points;
	
	public ScoreMessage(PacketChannel gh) throws IOException {
		super(gh);
		points = readInt(2);
	}

	public ScoreMessage(int slot) {
		super(-1000);
		points = GameLoop.getSpeed();
	}

	/**
	 * Despite the class name, this carries the game loop speed.
	 */
	public final void process() {
		GameLoop.setSpeed(points);
		BaseGameCanvas.getInstance().repaintScreen();
	}

	/**
	 * Wire form is type 17 with one 2-byte int, the width the reading constructor uses.
	 */
	public final byte[] toBytes() {
		beginWrite(17, 2);
		writeInt(points, 2);
		return finish();
	}
}
