import java.io.IOException;

public final class ResetMessage extends Packet {

	public ResetMessage(PacketChannel reader) throws IOException {
		super(reader);
	}

	public ResetMessage(int kind) {
		// The kind argument is not used; -1000 is passed instead.
		super(-1000);
	}

	public final void process() {
		GameLoop.resume(false);
		BaseGameCanvas canvas = BaseGameCanvas.getInstance();
		canvas.clearMenu();
	}

	public final byte[] toBytes() {
		// Wire kind 15 has no payload.
		beginWrite(15, 0);
		return finish();
	}
}
