/*
 * Runs the Bluetooth side that accepts incoming players. run makes the device discoverable, opens
 * a serial-port service on the service UUID and hands each accepted connection to its own
 * ConnectionHandler thread. The single instance is shared through getInstance. The started flag
 * ends the accept loop: closeNotifier sets it to 2 while closing and to 0 after, so stopping has
 * to come from a thread other than the one blocked in run. announce records the channel and name
 * and routes a name message through the game session.
 */
import java.io.IOException;

import javax.bluetooth.DiscoveryAgent;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;

public final class BluetoothServer extends BluetoothDiscoverable {
    private static BluetoothServer instance;
    private int serviceChannel;
    private StreamConnectionNotifier notifier;
    private String serviceName;

    /**
     * When Bluetooth is unavailable the cached instance is cleared, so a call made after it
     * returns builds a fresh server instead of reusing the old one.
     */
    public static BluetoothServer getInstance() throws BluetoothFailure {
        if (!bluetoothAvailable()) {
            instance = null;
            throw new BluetoothFailure();
        } else {
            if (instance == null) {
                instance = new BluetoothServer();
            }

            return instance;
        }
    }

    /**
     * With leader true, the service channel and name go to PlayerSlots as the new leader and the
     * state becomes 8. Otherwise the state becomes 9 and slot 0 is removed from the session.
     */
    public final void stop(boolean leader) {
        this.closeNotifier();
        if (leader) {
            PlayerSlots.changeLeader(this.serviceChannel, this.serviceName);
            this.setState(8);
        } else {
            this.setState(9);
            GameSession.getInstance().removePlayer(0);
        }

    }

    public final void stop() {
        this.closeNotifier();
    }

    public final String getServiceName() {
        return this.serviceName;
    }

    public final void announce(int serviceChannel, String serviceName) {
        this.serviceChannel = serviceChannel;
        this.serviceName = serviceName;
        BongoNameMessage message;
        (message = new BongoNameMessage(0)).setSource(serviceChannel);
        SessionJoiner.getInstance();
        GameSession.getInstance().routeMessage(message);
    }

    /**
     * Accepts connections while the started state is 1. A connection accepted after a stop is
     * closed, not handled. Any exception ends the loop and marks the server stopped.
     */
    public final void run() {
        this.setState(0);
        Object ignored = null;

        try {
            this.setDiscoverableMode(DiscoveryAgent.GIAC);
            this.setState(3);
            this.notifier = (StreamConnectionNotifier)Connector.open(new StringBuffer().append("btspp://localhost:").append(this.getServiceUuid()).append(";authorize=false").toString());

            while(this.isStarted() == 1) {
                this.setState(4);
                StreamConnection connection = this.notifier.acceptAndOpen();
                if (this.isStarted() == 1) {
                    ConnectionHandler handler;
                    (handler = new ConnectionHandler(connection, this)).start();
                } else {
                    connection.close();
                }
            }
        } catch (Exception e) {
        }

        this.setStarted(0);
    }

    /**
     * Started is set to 2 before closing, so the loop in run sees a stop when the blocked accept
     * returns or fails. It ends at 0 even when no notifier was ever opened.
     */
    private void closeNotifier() {
        if (this.notifier != null) {
            this.setStarted(2);

            try {
                this.notifier.close();
            } catch (IOException ex) {
            }
        }

        this.setStarted(0);
    }
}
