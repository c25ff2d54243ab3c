/*
 * Checks the wire format of every packet type the game sends, on a running phone because packets
 * read its preferences, slots and speed. The roundTrip helper encodes a packet, checks the two
 * header bytes, decodes it through a StreamBuffer over those bytes and compares the re-encoded
 * bytes. Two further tests check that decoding a settings packet leaves a locally built
 * GameSettings as it was. They also check that MessagePump still handles a packet after a null
 * one.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

public class PacketTest {
	@BeforeClass
	public static void startPhone() {
		Phone.start();
	}

	/** What one phone writes, read back as the other phone's InputReaderThread reads it. */
	private static void roundTrip(Packet sent, int type) throws Exception {
		byte[] bytes = sent.toBytes();
		assertEquals("type of " + sent.getClass().getName(), type, bytes[0]);
		// Byte 1 is the total length including both header bytes; being a signed byte, it matches
		// only for packets under 128 bytes.
		assertEquals("length of " + sent.getClass().getName(), bytes.length, bytes[1]);
		Packet read = Packet.decode(channel(bytes));
		assertEquals(sent.getClass(), read.getClass());
		// Comparing the re-encoded bytes checks every carried value, not just the class.
		assertArrayEquals("values of " + sent.getClass().getName(), bytes, read.toBytes());
	}

	@Test
	public void packetsCarryingDataArriveWithTheirKindAndValues() throws Exception {
		Bouncer ball = new Bouncer(new ScreenPoint(30, 70));
		ball.start(-1);
		roundTrip(new AcceptMessage(2, true), 1);
		roundTrip(new BallMessage(-1000, ball), 2);
		roundTrip(new DisappearMessage(1, 3), 3);
		roundTrip(new DisconnectMessage(0), 4);
		roundTrip(new TeamsMessage(-1000), 5);
		roundTrip(new HitMessage(-1000, 37), 6);
		roundTrip(new PlayerNameMessage(3), 7);
		roundTrip(new BongoNameMessage(0), 8);
		roundTrip(new AlertMessage(-1000, "Bongo says:\nHello"), 9);
		// Non-ASCII letters must survive the text encoding too.
		roundTrip(new AlertMessage(-1000, "Zoë says:\nHallå"), 9);
		roundTrip(new PaddleMessage(0, PlayerSlots.getSlot(1).getPaddle()), 10);
		roundTrip(new GameSettings(-1000), 11);
		// Joins a second player so the name list carries more than one name.
		PlayerSlots.joinSlot(2, "Ann");
		roundTrip(new NameList(), 13);
		roundTrip(new RestartMessage(-1000), 14);
		roundTrip(new ScoresMessage(-1000, true, 3), 16);
		roundTrip(new SpeedMessage(-1000), 17);

		// A received byte of 128 or more reads the same whether it was already buffered or not.
		assertEquals(200, channel(new byte[] { (byte) 200, 1 }).readByte());
	}

	/**
	 * Only reading is exercised, so no output stream or connection is given.
	 */
	private static StreamBuffer channel(byte[] bytes) {
		return new StreamBuffer(new DataInputStream(new ByteArrayInputStream(bytes)), null, null);
	}

	@Test
	public void settingsReceivedFromTheLeaderLeaveThoseBuiltHereAlone() {
		PrefsStore prefs = PrefsStore.getInstance();
		String points = prefs.getString("POINTS");
		// The received packet is built while POINTS is 3, then the preference is restored before
		// the local instance is built.
		prefs.putString("POINTS", "3");
		byte[] received = new GameSettings(-1000).toBytes();
		prefs.putString("POINTS", points);
		GameSettings own = new GameSettings(-1000);
		byte[] before = own.toBytes();
		assertTrue(Packet.decode(channel(received)) instanceof GameSettings);
		// Decoding must not write the leader's values into the instance built here.
		assertArrayEquals(before, own.toBytes());
	}

	@Test
	public void theMessagePumpGoesOnAfterAPacketItCannotHandle() {
		int speed = GameLoop.getSpeed();
		GameLoop.setSpeed(speed + 1);
		// The packet carries speed + 1; the speed is restored at once so that only handling the
		// packet can raise it again.
		Packet faster = Packet.decode(channel(new SpeedMessage(-1000).toBytes()));
		GameLoop.setSpeed(speed);
		MessagePump pump = new MessagePump(SessionJoiner.getInstance());
		pump.enqueue(null); // what the reader hands on for a packet it could not decode
		pump.enqueue(faster);
		// This holds only if the pump went on to the second packet after the null.
		assertTrue(Phone.waitFor(() -> GameLoop.getSpeed() == speed + 1));
		GameLoop.setSpeed(speed);
	}
}
