import java.io.InterruptedIOException;

import javax.bluetooth.BluetoothConnectionException;

/**
 * Background thread that reads incoming packets from a
 * {@link PacketChannel} and posts them to a {@link MessagePump} for
 * processing. Fires an event with the player id if the Bluetooth
 * connection fails.
 */
public final class InputReaderThread extends Notifier implements Runnable {

	private boolean stopped;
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
				// A return of -1 ends the loop.
				if ((listenerRequest = reader.readByte()) != -1) {
					reader.writeByte(listenerRequest);
					Packet inPacket = Packet.decode(reader);
					listener.enqueue(inPacket);
				} else {
					stopped = true;
				}
			}
		} catch (InterruptedIOException e) {
			;
		} catch (BluetoothConnectionException e) {
			// Only a Bluetooth connection failure notifies listeners, with the player id as the
			// event. Other errors end the thread silently.
			Integer id = new Integer(playerId);
			fireEvent(id);
		} catch (Exception e) {
			;
		}
	}
}
