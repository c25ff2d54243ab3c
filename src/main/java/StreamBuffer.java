/*
 * Wraps a stream connection as a PacketChannel, reading through a 2048-byte buffer in which
 * readEnd is the next unread index and readPos the end of valid data. fill pulls in only what
 * input.available reports, moving unread bytes to the front first, and readByte falls back to a
 * blocking single-byte read when nothing is buffered. writeByte pushes a byte in front of the
 * unread data, so readByte returns it next. The second array serves as scratch space for these
 * moves and is swapped with the read buffer. Outgoing bytes skip the buffer and are written and
 * flushed at once, and flush closes both streams and the connection.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.StreamConnection;

public final class StreamBuffer extends PacketChannel
{
    private DataInputStream input;
    private DataOutputStream output;
    private byte[] readBuf;
    private int readEnd;
    private int readPos;
    private byte[] writeBuf;
    private StreamConnection connection;

    public StreamBuffer(DataInputStream is, DataOutputStream os, StreamConnection connection)
    {
    	this.input = is;
    	this.output = os;
    	this.connection = connection;
        readBuf = new byte[2048];
        writeBuf = new byte[2048];
    }

    private int fill() throws IOException
    {
        int bytesAvailable = input.available();
        if (bytesAvailable > 0)
        {
            // Moving only happens once bytes have been consumed; when all were consumed the buffer
            // simply restarts at 0.
            if (readEnd > 0)
            {
                if (readEnd < readPos)	// move unread bytes to the front
                {
                    // With readEnd 5 and readPos 8, three bytes move to indexes 0..2 and readPos
                    // becomes 3.
                    int bytesAvailable2 = readPos - readEnd;
                    System.arraycopy(readBuf, readEnd, writeBuf, 0, bytesAvailable2);
                    byte[] tempBuf = readBuf;
                    readBuf = writeBuf;
                    writeBuf = tempBuf;
                    readPos = bytesAvailable2;
                }
                else
                {
                    readPos = 0;
                }
                readEnd = 0;
            }
            // Reads never exceed the free space after readPos, so a full buffer reads nothing.
            int toRead = Math.min(bytesAvailable, readBuf.length - readPos);
            if (toRead > 0)
            {
                int bytesRead = input.read(readBuf, readPos, toRead);
                if (bytesRead > 0)
                {
                    readPos += bytesRead;
                }
            }
        }
        // Returns the count of buffered unread bytes, which is 0 when nothing was available.
        return readPos - readEnd;
    }

    public final void flush()
    {
        try
        {
        	// Both streams are closed even if the first close fails; the last failure seen is
        	// rethrown after the connection is closed.
        	IOException ioException = null;
        	try
        	{
        		input.close();
        	}
        	catch (IOException e)
        	{
        		ioException = e;
        	}
        	try
        	{
        		output.close();
        	}
        	catch (IOException e)
        	{
        		ioException = e;
        	}
        	connection.close();
        	if (ioException != null)
        	{
        		throw ioException;
        	}
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }
    }

    public final int readBytes(byte[] bytes) throws IOException
    {
    	// This only preloads available data; each readByte below can still block, and the method
    	// returns bytes.length.
    	fill();
        int i, len;
        for (i = 0, len = bytes.length; i < len; i++)
        {
            bytes[i] = (byte) readByte();
        }
        // returns number of bytes read
        return i;
    }

    public final void writeByte(int aByte)
    {
        // buffer empty
        if (readPos == readEnd)
        {
            // With nothing unread, the byte goes at readEnd and readPos moves past it.
            readBuf[readEnd] = (byte) aByte;
            readPos++;
        }
        else
        {
            // If bytes were consumed, the slot just before readEnd is reused, so no copy is
            // needed.
            if (readEnd > 0)
            {
                // room in front of the unread bytes
                readBuf[--readEnd] = (byte) aByte;
            }
            else
            {
                // apply right shift and insert item
                System.arraycopy(readBuf, 0, writeBuf, 1, readPos - readEnd); // (1)
                // swap the buffers
                byte[] temp = readBuf;
                // The shift wrote the unread bytes into the scratch array from index 1; swapping
                // makes that array the read buffer with index 0 free for the new byte.
                readBuf = writeBuf;
                writeBuf = temp;
                readBuf[0] = (byte) aByte;    // guaranteed by the copy at (1)
                readPos++;
            }
        }
    }

    public final int readByte() throws IOException
    {
        int b = 0;
        boolean pullBytesBlocking = true;
        // Buffered bytes are served first, then whatever fill can get without blocking.
        if (readPos - readEnd > 0)
        {
            // Masking gives 0..255 rather than a negative byte.
            b = readBuf[readEnd++] & 0xFF;
            pullBytesBlocking = false;
        }
        else if (fill() > 0)
        {
            b = readBuf[readEnd++] & 0xFF;
            pullBytesBlocking = false;
        }
        else
        {
            // The buffer is reset to empty before blocking on the stream, whose read returns -1 at
            // end of stream.
            readPos = readEnd = 0;
        }
        if (pullBytesBlocking)
        {
        	// wait for next byte
            b = input.read();
        }
        return b;
    }

    /**
     * Sends a message to the peer.
     */
    public final void writeBytes(byte[] bytes) throws IOException
    {
        output.write(bytes);
        output.flush();
    }

    /** Rethrows a checked exception without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
