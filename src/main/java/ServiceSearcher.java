/*
 * Looks up one service, named by a single UUID, on one remote Bluetooth device and keeps a record
 * found. search starts the asynchronous service search and waits on this object until the stack's
 * serviceSearchCompleted callback sets the completed flag and notifies. servicesDiscovered keeps
 * the first record of the latest batch it receives. Device inquiry callbacks are not used.
 */
import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRecord;
import javax.bluetooth.UUID;

final class ServiceSearcher implements DiscoveryListener {
    private boolean found;
    private boolean completed;
    private RemoteDevice remoteDevice;
    private ServiceRecord record;
    private UUID[] uuids;

    public ServiceSearcher(UUID serviceUuid, RemoteDevice remoteDevice) {
        this.remoteDevice = remoteDevice;
        this.uuids = new UUID[1];
        this.uuids[0] = serviceUuid;
    }

    public final void deviceDiscovered(RemoteDevice remoteDevice, DeviceClass deviceClass) {
    }

    public final void inquiryCompleted(int discType) {
    }

    public final ServiceRecord getRecord() {
        return this.record;
    }

    /**
     * Blocks until serviceSearchCompleted has run, also when it ran before the wait. Returns
     * whether any record arrived, and returns false when the Bluetooth stack refuses the search.
     */
    public final boolean search() {
        try {
            // The flags are reset before the search starts, so no result from an earlier search is
            // reused.
            this.found = false;
            this.completed = false;

            try {
                DiscoveryAgent agent = LocalDevice.getLocalDevice().getDiscoveryAgent();
                // Passing null attributes asks for only the default attribute set.
                agent.searchServices((int[])null, this.uuids, this.remoteDevice, this);
                synchronized(this) {
                    // The loop also covers spurious wake-ups.
                    while (!this.completed) {
                        this.wait();
                    }
                }
            } catch (BluetoothStateException ex) {
            }

            return this.found;
        } catch (Throwable t) {
            // an interrupted wait is passed on unchecked
            throw ServiceSearcher.<RuntimeException>rethrow(t);
        }
    }

    public final void servicesDiscovered(int transID, ServiceRecord[] servRecord) {
        this.record = servRecord[0];
        this.found = true;
    }

    public final void serviceSearchCompleted(int transID, int respCode) {
        synchronized(this) {
            this.completed = true;
            this.notify();
        }
    }

    /**
     * The cast to T is not checked at run time, so a checked exception leaves without a throws
     * clause. The return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
