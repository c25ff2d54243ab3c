import java.io.IOException;

/**
 * A message with a single integer value.
 */
public final class DisappearMessage extends Packet
{
    private int slot;

    public DisappearMessage(PacketChannel reader) throws IOException
    {
        super(reader);
        slot = readInt(1);
    }

    public DisappearMessage(int direction, int slot)
    {
        super(direction);
        this.slot = slot;
    }

    public final void process()
    {
    	PlayerSlots.kickSlot(slot, 'I');
    }

    public final byte[] toBytes()
    {
        beginWrite(3, 1);
        writeInt(slot, 1);
        return finish();
    }
}
