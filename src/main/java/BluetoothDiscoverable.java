import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.UUID;

/**
 * One side of a Bluetooth link, running on its own thread. Each change of its state is fired to
 * the listening screen, which reads getState.
 */
public abstract class BluetoothDiscoverable extends Notifier implements Runnable {
	/** The service of every group; the group id takes the last three digits. */
	private static final String SERVICE_PREFIX = "B0460000000000000000000000000";
	/** The discoverable mode found before setDiscoverableMode changed it, or -1. */
	private static int savedMode = -1;

	private int state;
	private int started;

	/** Whether this phone has a Bluetooth radio that can be used. */
	public static boolean bluetoothAvailable() {
		try {
			LocalDevice.getLocalDevice();
			return true;
		} catch (Throwable t) {
			return false;
		}
	}

	/** Puts back the discoverable mode that setDiscoverableMode changed. */
	public static void restoreDiscoverable() {
		if (savedMode != -1) {
			try {
				LocalDevice.getLocalDevice().setDiscoverable(savedMode);
			} catch (BluetoothStateException e) {
			}
		}
	}

	protected final void setDiscoverableMode(int mode) throws BluetoothStateException {
		LocalDevice device = LocalDevice.getLocalDevice();
		if (savedMode == -1) {
			savedMode = device.getDiscoverable();
		}
		device.setDiscoverable(mode);
	}

	/** The service of the stored group, so that a leader finds only the followers of its group. */
	public final UUID getServiceUuid() {
		String group = "000" + PrefsStore.getInstance().getString("GROUPID");
		return new UUID(SERVICE_PREFIX + group.substring(group.length() - 3), false);
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		setState(state, new Integer(state));
	}

	/** Sets the state and fires the event that comes with it. */
	protected final void setState(int state, Object event) {
		this.state = state;
		fireEvent(event);
	}

	/** 1 running, 2 stopping, 0 stopped. */
	public final int isStarted() {
		return started;
	}

	public final void setStarted(int started) {
		this.started = started;
	}

	/** Forgets the screens of an earlier start. */
	public final void reset() {
		clearListeners();
		state = 0;
	}

	/** The screen listens and the run loop starts. */
	public final void start(ChangeListener screen) {
		addListener(screen);
		started = 1;
		new Thread(this).start();
	}

	/** Ends the search or the service. */
	public abstract void stop();
}
