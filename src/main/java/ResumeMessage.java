/*
 * A payload-free message of type 15. Processing it calls GameLoop.resume with false and clears the
 * canvas menu.
 */
import java.io.IOException;

public final class ResumeMessage extends Packet {

	public ResumeMessage(PacketChannel reader) throws IOException {
		super(reader);
	}

	public ResumeMessage(int kind) {
		super(-1000);
	}

	public final void process() {
		GameLoop.resume(false);
		BaseGameCanvas canvas = BaseGameCanvas.getInstance();
		canvas.clearMenu();
	}

	public final byte[] toBytes() {
		beginWrite(15, 0);
		return finish();
	}
}
