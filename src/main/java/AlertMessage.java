/*
 * Carries one alert text over a packet channel: it is read from the channel on receipt, written as
 * a type-9 packet when sent, and shown by process as a blinking alert in layer slot 1.
 */
import java.io.IOException;

public final class AlertMessage extends Packet {
    private String text;

    public AlertMessage(PacketChannel channel) throws IOException {
        super(channel);
        this.text = this.readString();
    }

    public AlertMessage(int kind, String text) {
        super(kind);
        this.text = text;
    }

    public final void process() {
        new AlertBlinker(1, this.text);
    }

    public final byte[] toBytes() {
        // Type code 9. The payload size is the text's byte count plus one.
        this.beginWrite(9, this.text.getBytes().length + 1);
        this.writeString(this.text);
        return this.finish();
    }
}
