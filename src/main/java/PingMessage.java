import java.io.IOException;

/** Message with no payload whose processing does nothing. */
public final class PingMessage extends Packet {

	public PingMessage(PacketChannel reader) throws IOException {
		super(reader);
	}

	public final void process() {
		;
	}

	public final byte[] toBytes() {
		// Kind 18 carries no payload, so the size is 0.
		beginWrite(18, 0);
		return finish();
	}
}
