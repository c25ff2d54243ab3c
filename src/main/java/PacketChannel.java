import java.io.IOException;

public abstract class PacketChannel {
	
	/**
	 * Returns a byte
	 */
	public abstract int readByte() throws IOException;
	
	/**
	 * Reads a number of bytes
	 */
	public abstract int readBytes( byte[] data ) throws IOException;
	
	/**
	 * Writes a single byte
	 */
	public abstract void writeByte(int b);
	
	/**
	 * Writes a number of bytes to the other end
	 */
	public abstract void writeBytes(byte[] b) throws IOException;
	
	public abstract void flush() throws IOException;

}
