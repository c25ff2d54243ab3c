import java.io.IOException;

public final class AcceptMessage extends Packet
{
    private boolean accepted;

    public AcceptMessage(PacketChannel reader) throws IOException
    {
        super(reader);
        accepted = readBoolean();
    }

    public AcceptMessage(int direction, boolean accepted)
    {
        super(direction);
        this.accepted = accepted;
    }

    public final void process()
    {
        try
        {
            BluetoothServer.getInstance().stop(accepted);
        }
        catch (BluetoothFailure bte)
        {
        }
    }

    public final byte[] toBytes()
    {
        beginWrite(1, 1);
        writeBoolean(accepted);
        return finish();
    }
}
