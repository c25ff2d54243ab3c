import java.util.Vector;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;

/**
 * Discovers nearby Bluetooth devices of one major device class.
 */
final class BluetoothScanner implements DiscoveryListener {
	
	/** Major device class accepted during discovery. */
	private int majorClassFilter = 512;
	/** Devices found by the last scan. */
	private Vector devices = new Vector();
	/** Device agent. */
	private DiscoveryAgent agent;
	/** Scanning synchro. */
	private Object lock;
	/** Set by inquiryCompleted, also when it runs before scan waits. */
	private boolean completed;

	public BluetoothScanner(int cl) {
		lock = new Object();
	}

	public final void cancelScan() {
		if (agent != null) agent.cancelInquiry(this);
	}

	/**
	 * Locks devices so that results from the discovery thread are added one at a time.
	 */
	public final void deviceDiscovered(RemoteDevice recruit, DeviceClass dc) {
		synchronized (devices) {
			int major_cl = dc.getMajorDeviceClass();
			if (major_cl == majorClassFilter) {
				devices.addElement(recruit);
			}
		}
	}

	/**
	 * Blocks until inquiryCompleted notifies the lock. The same Vector is returned each time and
	 * cleared by the next scan.
	 */
	public final Vector scan() {
		try {
			devices.removeAllElements();
			completed = false;
			try {
				agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
				agent.startInquiry(DiscoveryAgent.GIAC, this);
				synchronized (lock) {
					while (!completed) {
						lock.wait();
					}
				}
			} catch (BluetoothStateException bse) {
				inquiryCompleted(DiscoveryListener.INQUIRY_ERROR);
			}
			return devices;
		} catch (InterruptedException ie) {
			// passed on unchecked, the method declares no checked exceptions
			throw BluetoothScanner.<RuntimeException>rethrow(ie);
		}
	}

	public final void inquiryCompleted(int discType) {
		synchronized (lock) {
			completed = true;
			lock.notify();
		}
	}

	public final void servicesDiscovered(int tid, ServiceRecord[] servRecord) {
	}

	public final void serviceSearchCompleted(int tid, int responseCode) {
	}

	/**
	 * The unchecked cast to T, inferred as RuntimeException, lets a checked exception pass
	 * undeclared; the return type only lets callers write "throw".
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
