import java.io.IOException;

public final class ExitMessage extends Packet
{
    public ExitMessage(PacketChannel reader) throws IOException
    {
        super(reader);
    }

    public ExitMessage(int direction)
    {
        super(direction);
    }

    public final void process()
    {
        BaseGameCanvas.vibrate2();
    }

    public final byte[] toBytes()
    {
        beginWrite(19, 0);
        return finish();
    }
}
