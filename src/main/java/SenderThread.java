import javax.bluetooth.BluetoothConnectionException;

public final class SenderThread extends Notifier implements Runnable {
	private boolean running;
	private int connectionId;

	private PacketChannel output;
	private MessageQueue queue;

	/**
	 * Starts sending on a new connection
	 */
	public SenderThread( PacketChannel os, int cid ) {
		this.output = os;
		this.connectionId = cid;
		this.queue = new MessageQueue();
		new Thread( this ).start();
	}

	/**
	 * Asks the sender to stop
	 */
	public final void stop() {
		synchronized (this.queue) {
			this.running = true;
			this.queue.notify();
		}
	}

	/**
	 * Loops sending data whenever there is something in the queue
	 */
	public final void run() {
		try {
			// Process each message in turn and go back to sleep
			while (!this.running) {
				if (!this.queue.isEmpty()) {
					Packet message = (Packet) this.queue.dequeue();
					byte[] bytes;
					// A packet routed to several slots is shared by their senders, and toBytes
					// writes into the packet: one sender at a time.
					synchronized (message) {
						bytes = message.toBytes();
					}
					this.output.writeBytes(bytes);
				}
				synchronized (this.queue) {
					if (this.queue.isEmpty()) {
						try {
							this.queue.wait();
						} catch (InterruptedException ignored) {
						}
					}
				}
			}
		} catch(BluetoothConnectionException exc) {
			this.fireEvent(new Integer(this.connectionId));
		} catch(Exception ignored) {
			// Close the thread
			return;
		}
	}

	/**
	 * Adds a packet to the queue and signals the sender
	 */
	public final void enqueue(Packet toSend) {
		synchronized (this.queue) {
			this.queue.enqueue( toSend );
			this.queue.notify();
		}
	}

}
