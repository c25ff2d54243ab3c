/*
 * Carries one accept flag, read from a channel or given when built, and written as type 1. On
 * arrival the flag is passed to the Bluetooth server's stop.
 */
import java.io.IOException;

public final class AcceptMessage extends Packet
{
    private boolean enabled;

    public AcceptMessage(PacketChannel reader) throws IOException
    {
        super(reader);
        enabled = readBoolean();
    }

    public AcceptMessage(int direction, boolean enabled)
    {
        super(direction);
        this.enabled = enabled;
    }

    public final void process()
    {
        try
        {
            // A BluetoothFailure from stop is dropped, so process still ends normally.
            BluetoothServer.getInstance().stop(enabled);
        }
        catch (BluetoothFailure bte)
        {
        }
    }

    public final byte[] toBytes()
    {
        beginWrite(1, 1);
        writeBoolean(enabled);
        return finish();
    }
}
