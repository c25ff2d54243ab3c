import java.io.IOException;

/**
 * A message with a single integer value.
 */
public final class IntMessage extends Packet
{
    private int id;

    public IntMessage(PacketChannel reader) throws IOException
    {
        super(reader);
        id = readInt(1);
    }

    public IntMessage(int direction, int id)
    {
        super(direction);
        this.id = id;
    }

    public final void process()
    {
    	PlayerSlots.kickSlot(id, 'I');
    }

    public final byte[] toBytes()
    {
        beginWrite(3, 1);
        writeInt(id, 1);
        return finish();
    }
}
