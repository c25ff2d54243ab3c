/*
 * Packet without payload whose processing makes the receiving device vibrate.
 */
import java.io.IOException;

public final class VibrateMessage extends Packet
{
    public VibrateMessage(PacketChannel reader) throws IOException
    {
        super(reader);
    }

    public VibrateMessage(int direction)
    {
        super(direction);
    }

    public final void process()
    {
        BaseGameCanvas.vibrate();
    }

    public final byte[] toBytes()
    {
        // Wire kind 19 with size 0, so the reading constructor reads no fields after the header.
        beginWrite(19, 0);
        return finish();
    }
}
