import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Background thread that reads incoming packets from a
 * {@link PacketChannel} and posts them to a {@link MessagePump} for
 * processing. Fires an event with the player id if the Bluetooth
 * connection fails or ends.
 */
public final class InputReaderThread extends Notifier implements Runnable {

	private volatile boolean stopped;
	private PacketChannel reader;
	private MessagePump listener;
	private int playerId;

	public InputReaderThread(PacketChannel reader, MessagePump listener, int id) {
		this.reader = reader;
		this.listener = listener;
		this.playerId = id;
		// Reading starts on its own thread before the constructor returns.
		Thread r = new Thread(this);
		r.start();
	}

	public final void cancel() {
		// This takes effect only when the loop next checks the flag, after the current read
		// returns.
		stopped = true;
	}

	public final void run() {
		try {
			while (!stopped) {
				int listenerRequest;
				// Each packet starts with one byte that is echoed back before the rest is decoded.
				// A return of -1 means the link has ended.
				if ((listenerRequest = reader.readByte()) != -1) {
					reader.writeByte(listenerRequest);
					Packet inPacket = Packet.decode(reader);
					listener.enqueue(inPacket);
				} else {
					throw new EOFException();
				}
			}
		} catch (InterruptedIOException e) {
			;
		} catch (IOException e) {
			// A link that fails or ends while the reader still runs notifies listeners, with the
			// player id as the event: the player is lost. After cancel, and on other errors, the
			// thread ends silently.
			if (!stopped) {
				Integer id = new Integer(playerId);
				fireEvent(id);
			}
		} catch (Exception e) {
			;
		}
	}
}
