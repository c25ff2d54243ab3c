import javax.microedition.media.control.ToneControl;

/**
 * Builds a tone sequence: a six-byte header
 * [VERSION][1][TEMPO][format >> 2][RESOLUTION][type]
 * followed by pairs of data bytes.
 *
 * NOTE: This class is not thread-safe!
 */
final class ToneSequenceBuilder
{
	private byte[] buffer;
    private int pos;

    public ToneSequenceBuilder(int format, int type, int length)
    {
        buffer = new byte[2 * length + 6];
        buffer[pos++] = ToneControl.VERSION;
        buffer[pos++] = 1;
        buffer[pos++] = ToneControl.TEMPO;
        buffer[pos++] = (byte) (format >> 2);
        buffer[pos++] = ToneControl.RESOLUTION;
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
