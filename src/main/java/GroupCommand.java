/**
 * Menu command that starts Bluetooth play according to the ROLE preference. A non-leader with no
 * players opens the server with a wait screen, a leader with room searches for others with a new
 * client, and a Bluetooth failure shows an alert.
 */
public final class GroupCommand extends MenuCommand {
    public GroupCommand(int keyCode, int groupId, int priority, int rank, boolean enabled) {
        super(53, -1, 1, 1, false, true, 6, false);
    }

    public final void activate() {
        super.activate();

        try {
            BluetoothClient client = null;
            if (!PrefsStore.isValueEqual("ROLE", "LEADER")) {
                if (!GameSession.hasPlayers()) {
                    BluetoothServer server = BluetoothServer.getInstance();
                    server.reset();
                    server.start(new WaitScreen());
                }
            } else if (!GameSession.isFull()) {
                client = new BluetoothClient();
                client.start(new SearchScreen());
            }

        } catch (BluetoothFailure failure) {
            BaseGameCanvas.getInstance().showAlert(54, 70);
        }
    }
}
