/*
 * Carries a player's display name as a type-8 packet. It is built from the stored NAME preference
 * when sent, read from the channel when received, and passed with its source slot to the Bluetooth
 * client when processed.
 */
import java.io.IOException;

public final class BongoNameMessage extends Packet {
    private String name;

    public BongoNameMessage(PacketChannel channel) throws IOException {
        super(channel);
        this.name = this.readString();
        // An empty name falls back to Bongo- plus the source, e.g. source 2 gives Bongo-2.
        if (this.name.length() == 0) {
            this.name = new StringBuffer().append("Bongo-").append(this.getSource()).toString();
        }

    }

    public BongoNameMessage(int unused) {
        super(0);
        this.name = PrefsStore.getInstance().getString("NAME");
    }

    public final void process() {
        BluetoothClient.getInstance().notifyState(new LabelledCode(this.getSource(), this.name));
    }

    public final byte[] toBytes() {
        this.beginWrite(8, this.name.getBytes().length + 1);
        this.writeString(this.name);
        return this.finish();
    }
}
