/*
 * Carries one slot number, one byte wide and sent as type 3. On arrival it kicks that slot with
 * reason 'I'.
 */
import java.io.IOException;

/**
 * A message with a single integer value.
 */
public final class DisappearMessage extends Packet
{
    private int id;

    public DisappearMessage(PacketChannel reader) throws IOException
    {
        super(reader);
        // One byte, matching the width that toBytes writes.
        id = readInt(1);
    }

    public DisappearMessage(int direction, int id)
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
