/*
 * Exchanges the list of player ids and names between peers. The no-argument constructor gathers
 * the active slots 1 to 3 from PlayerSlots, the reading constructor decodes a one-byte count
 * followed by id and string pairs, and toBytes writes that same layout. process joins every listed
 * player except the one whose id equals the current slot index, then shows the game screen hints.
 */
import java.io.IOException;

/**
 * Player names message.
 */
public final class NameList extends Packet
{
    private int[] ids;
    private int count;
    private String[] names;

    public NameList(PacketChannel reader) throws IOException
    {
        super(reader);
        // The count is a single byte and sizes both arrays directly.
        count = readInt(1); // number of names
        ids = new int[count];
        names = new String[count];
        for (int i = 0; i < count; i++)
        {
            ids[i] = readInt(1); // player id
            names[i] = readString();
        }
    }

    public NameList()
    {
        super(-1000);
        // Room for four entries, though the loop fills at most three, from slots 1 to 3; count
        // ends as the number of active slots found.
        ids = new int[4];
        names = new String[4];
        for (int i = 1; i < 4; i++)
        {
        	PlayerSlot thisSlot = PlayerSlots.getSlot(i);
        	if (thisSlot != null)
            {
                if (thisSlot.isActive())
                {
                    names[count] = PlayerSlots.getName(i);
                    ids[count++] = thisSlot.getPlayerId(); // id
                }
            }
        }
    }

    public final void process()
    {
        int thisPlayerId = PlayerSlots.getCurrentSlotIndex();
        for (int i = 0; i < count; i++)
        {
            int otherPlayerId = ids[i]; // player id;
            if (otherPlayerId != thisPlayerId)
            {
            	PlayerSlots.joinSlot(otherPlayerId, names[i]);
            }
        }
        GameScreen gameScreen = GameScreen.peekInstance();
        gameScreen.showHints();
    }

    public final byte[] toBytes()
    {
        int length = 1;
        for (int i = 0; i < count; i++)
        {
            // Each name adds its encoded byte length plus 2, one byte for the id and one for the
            // string's length; two names of 3 and 5 bytes give 1 + 5 + 7 = 13.
            length += names[i].getBytes().length + 2;	// includes length
        }
        // Type code 13 with the payload length computed above.
        beginWrite(13, length);
        writeInt(count, 1);
        for (int i = 0; i < count; i++)
        {
            writeInt(ids[i], 1);
            writeString(names[i]);
        }
        return finish();
    }
}
