/*
 * Carries a player's name as a type-7 packet. On receipt the packet's kind is taken as the
 * player's channel, and process passes channel and name to the Bluetooth server's announce. If
 * Bluetooth is unavailable, the announce is skipped without notice.
 */
import java.io.IOException;

public final class PlayerNameMessage extends Packet {
    private int playerId;
    private String playerName;

    public PlayerNameMessage(PacketChannel channel) throws IOException {
        super(channel);
        this.playerId = this.getKind();
        this.playerName = this.readString();
    }

    public PlayerNameMessage(int playerId) {
        super(playerId);
        this.playerId = playerId;
        this.playerName = PrefsStore.getInstance().getString("NAME");
    }

    public final void process() {
        try {
            BluetoothServer.getInstance().announce(this.playerId, this.playerName);
        } catch (BluetoothFailure e) {
        }

    }

    public final byte[] toBytes() {
        // Type code 7. The payload size is the name's byte count plus one.
        this.beginWrite(7, this.playerName.getBytes().length + 1);
        this.writeString(this.playerName);
        return this.finish();
    }
}
