/**
 * Builds a packet buffer: a six-byte header
 * [0xFE][1][0xFD][format >> 2][0xFC][type]
 * followed by pairs of data bytes.
 *
 * NOTE: This class is not thread-safe!
 */
final class PacketBuilder
{
	private byte[] buffer;
    private int pos;

    public PacketBuilder(int format, int type, int length)
    {
        buffer = new byte[2 * length + 6];
        buffer[pos++] = (byte) 0xFE;
        buffer[pos++] = 1;
        buffer[pos++] = (byte) 0xFD;
        buffer[pos++] = (byte) (format >> 2);
        buffer[pos++] = (byte) 0xFC;
        buffer[pos++] = (byte) (type);
    }

    public final void write(int first, int second)
    {
        buffer[pos++] = (byte) first;
        buffer[pos++] = (byte) second;
    }

    /** Return internal data buffer */
    public final byte[] getBuffer()
    {
        return buffer;
    }
}
