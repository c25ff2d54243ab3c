import java.io.IOException;

public abstract class Packet {
	// The weight value for each packet type (0 = low priority)
	private static int[] lengths = { 0, 0, 0, 0, 2, 0, 0, 0, 0, 1, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	// The packet types
	static {
		String[] names = { "NONE", "ACCEPT", "BALL", "DISAP", "DISCON", "TEAMS", "HIT", "INFO CLIENT", "INFO SERVER", "MSG",
				"PADDLE", "PARAMS", "PAUSE", "PLAYERS", "RESET", "RESUME", "SCORE", "SPEED", "TICKLE", "VIBRATE" };
	}

	
	/**
	 * Reads a packet from a stream and returns a typed object - bytes
	 * are uninterpreted
	 */
	static Packet decode( PacketChannel bs ) {
		Packet decoded = null;
		try {
			int which;
			switch(which = bs.readByte()) {
			case 0x1: {	// 1 => ACCEPT
				decoded = new AcceptMessage(bs);
				break;
			}
			case 0x2: {	// 2 => BALL
				decoded = new BallMessage(bs);
				break;
			}
			case 0x3: {	// 3 => DISAP
				decoded = new DisappearMessage(bs);
				break;
			}
			case 0x4: {	// 4 => DISCON
				decoded = new DisconnectMessage(bs);
				break;
			}
			case 0x5: {	// 5 => TEAMS
				decoded = new TeamsMessage(bs);
				break;
			}
			case 0x6: {	// 6 => HIT
				decoded = new HitMessage(bs);
				break;
			}
			case 0x7: {	// 7 => INFO CLIENT
				decoded = new PlayerNameMessage(bs);
				break;
			}
			case 0x8: {	// 8 => INFO SERVER
				decoded = new BongoNameMessage(bs);
				break;
			}
			case 0x9: {	// 9 => MSG
				decoded = new AlertMessage(bs);
				break;
			}
			case 0xa: {	// 10 => PADDLE
				decoded = new PaddleMessage(bs);
				break;
			}
			case 0xb: {	// 11 => PARAMS
				decoded = new GameSettings(bs);
				break;
			}
			case 0xc: {	// 12 => PAUSE
				decoded = new PauseMessage(bs);
				break;
			}
			case 0xd: {	// 13 => PLAYERS
				decoded = new NameList(bs);
				break;
			}
			case 0xe: {	// 14 => RESET
				decoded = new RestartMessage(bs);
				break;
			}
			case 0xf: {	// 15 => RESUME
				decoded = new ResumeMessage(bs);
				break;
			}
			case 0x10: {	// 16 => SCORE
				decoded = new ScoresMessage(bs);
				break;
			}
			case 0x11: {	// 17 => SPEED
				decoded = new SpeedMessage(bs);
				break;
			}
			case 0x12: {	// 18 => TICKLE
				decoded = new PingMessage(bs);
				break;
			}
			case 0x13: {	// 19 => VIBRATE
				decoded = new VibrateMessage(bs);
				break;
			}
			default:
				break;
			}
			if (decoded != null && which >= 0 && which < Packet.lengths.length) {
				int weight = Packet.lengths[which];
				decoded.weight = weight;
			}
		} catch(IOException e) {
			decoded = null;
		}
		
		return decoded;
	}

	private byte[] data;
	private int source;
	private int kind;
	private int cursor;
	private int length;
	private int weight;

	/**
	 * Generic constructor for sending a Packet
	 */
	public Packet(int type) {
		this.kind = type;
		this.source = PlayerSlots.getCurrentSlot();
		// -1 means a byte array has not been set
		this.length = -1;
	}
	
	/**
	 * Creates a new Packet by reading from an InputStream
	 * @throws IOException 
	 */
	public Packet(PacketChannel is) throws IOException {
		// First byte is the size in bytes of the packet
		this.length = is.readByte();
		// Second byte is the source of the Packet
		this.source = is.readByte();
		// Third byte is the type of the Packet
		this.kind = is.readByte();

		// Create a byte array for just the rest (dropping the header)
		int braw = this.length - 4;
		if (braw > 0) {
			this.data = new byte[braw];
			// Always read the remaining bytes
			is.readBytes(this.data);
		}
	}

	/**
	 * Use in extenders' toBytes method to write a boolean value
	 */
	protected final void writeBoolean(boolean value) {
		this.data[this.cursor++] = (byte)(value ? 0x54 : 0x46);
	}

	/**
	 * Called in toBytes() as the last thing to be done to write the field length
	 * @return		The whole byte array with the field length written into the second byte
	 */
	protected final byte[] finish() {
		this.data[1] = (byte) this.cursor;
		return this.data;
	}

	/**
	 * Handles the received packet
	 */
	public abstract void process();
	
	/**
	 * Retrieves a boolean flag from the current position in the byte array
	 */
	public final boolean readBoolean() {
		return this.data[this.cursor++] == 0x54;
	}

	/**
	 * Getter for the source
	 */
	protected final int getSource() {
		return this.source;
	}
	
	/**
	 * Returns the kind
	 */
	public final int getKind() {
		return this.kind;
	}
	
	/**
	 * Reads an integer of the given number of bytes from the packet byte array
	 */
	protected final int readInt(int bytes) {
		int value = data[this.cursor++];
		while (--bytes > 0) {
			// Get prior output and shift
			value <<= 8;
			// Add the new byte to the bottom of the shifted
			value += data[this.cursor++] & 255;
		}
		return value;
	}
	
	/**
	 * Getter for the weight of the packet
	 */
	public final int getWeight() {
		return this.weight;
	}

	/**
	 * Reads a length-prefixed string from the packet byte array
	 */
	protected final String readString() {
		int bytes = data[this.cursor++];
		bytes = Math.max( 0, Math.min( bytes, this.data.length - this.cursor ) );
		String value = new String(this.data, this.cursor, bytes);
		this.cursor += bytes;
		return value;
	}

	/**
	 * Sets up the pre-header of the byte array destined for the sender
	 */
	protected final void beginWrite(int type, int length) {
		this.data = new byte[length + 4];
		this.data[0] = (byte)type;
		// 1 slot left for length when finishing
		this.data[2] = (byte) this.source;
		this.data[3] = (byte) this.kind;
		this.cursor = 4;
	}

	/**
	 * Adds an integer to the packet byte array
	 */
	protected final void writeInt(int value, int bytes) {
		// Write the bytes from the top to the bottom
		if (bytes == 1) {
			// Shortcut to avoid having branches for the looping part
			data[this.cursor++] = (byte) value;
		} else {
			for (int i = bytes - 1; i >= 0; --i) {
				// Link a byte to the buffer offset
				data[this.cursor + i] = (byte) value;
				// Shift to write next byte (ignored on last iteration)
				value >>= 8;
			}
			// Advance the offset by the number of bytes
			this.cursor += bytes;
		}
	}
	
	/**
	 * Setter for the source
	 */
	public final void setSource( int source ) {
		this.source = source;
	}
	
	/**
	 * Setter for the kind
	 */
	public final void setKind( int kind ) {
		this.kind = kind;
	}

	/**
	 * Adds a length-prefixed string to the packet byte array
	 */
	protected final void writeString( String value ) {
		byte[] bv = value.getBytes();
		int bytes = bv.length;
		this.writeInt( bytes, 1 );
		System.arraycopy( bv, 0, this.data, this.cursor, bytes );
		this.cursor += bytes;
	}

	/**
	 * Forces extenders to implement a builder
	 */
	public abstract byte[] toBytes();

}
