/*
 * Carries one player's paddle position. It is built from a local Paddle or decoded from the
 * channel, encoded as type 10 holding player then position, and applied to that slot's paddle.
 */
import java.io.IOException;

public final class PaddleMessage extends Packet {

	private int position;
	private int player;

	public PaddleMessage(PacketChannel reader) throws IOException {
		super(reader);
		// The sizes 1 and 2, in this order, match the writeInt calls in toBytes.
		player = readInt(1);
		position = readInt(2);
	}

	public PaddleMessage(int kind, Paddle paddle) {
		super(kind);
		player = paddle.getSlot();
		position = paddle.getRawPosition();
	}

	public final void process() {
		PlayerSlot slot = PlayerSlots.getSlot(player);
		Paddle paddle = slot.getPaddle();
		paddle.setRawPosition(position);
	}

	public final byte[] toBytes() {
		beginWrite(10, 3);
		writeInt(player, 1);
		writeInt(position, 2);
		return finish();
	}
}
