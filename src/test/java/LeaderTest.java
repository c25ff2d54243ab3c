/*
 * Runs the phone as group leader against a follower on a second emulated Bluetooth device in the
 * same JVM. The setup starts the MIDlet with the radio and stores the LEADER role. The test thread
 * presses the group key and answers the confirmation. Meanwhile the follower thread accepts the
 * leader's link, answers the first packet with a name and records the next two packets. The two
 * threads share only the received array, which the test reads after joining the follower.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.io.StreamConnectionNotifier;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * The phone as LEADER, and a follower on a second emulated device of BlueCove's emulator in the
 * same JVM that speaks the game's packets.
 */
public class LeaderTest {
	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startWithRadio();
		PrefsStore.getInstance().putString("ROLE", "LEADER");
	}

	@Test
	public void theLeaderFindsItsFollowerAndLetsItJoinOnceConfirmed() throws Exception {
		// The follower offers the service under the game's own UUID, so the leader's search can
		// find it and connect.
		String service = "btspp://localhost:" + BluetoothServer.getInstance().getServiceUuid() + ";authorize=false";
		Packet[] received = new Packet[3];
		// Exceptions on this thread are only printed, so a failed step shows up below as a null or
		// wrong entry in received.
		Thread follower = EmulatorTestsHelper.runNewEmulatorStack(() -> {
			try {
				LocalDevice.getLocalDevice().setDiscoverable(DiscoveryAgent.GIAC);
				StreamConnection link = ((StreamConnectionNotifier) Connector.open(service)).acceptAndOpen();
				StreamBuffer channel = new StreamBuffer(link.openDataInputStream(), link.openDataOutputStream(), link);
				received[0] = Packet.decode(channel);
				BongoNameMessage name = new BongoNameMessage(0);
				// The reply is addressed with the kind of the first packet, which is 1 here; slot
				// 1 then holds this name.
				name.setSource(received[0].getKind());
				channel.writeBytes(name.toBytes());
				received[1] = Packet.decode(channel);
				received[2] = Packet.decode(channel);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		Phone.press('5'); // Group: the LEADER searches
		Display display = Display.getDisplay(GameScreen.peekInstance().getMidlet());
		assertTrue(Phone.waitFor(() -> display.getCurrent() instanceof ConfirmAlert));
		ConfirmAlert question = (ConfirmAlert) display.getCurrent();
		// Calls the alert's handler with its confirm command directly, as choosing Yes would.
		new ConfirmCommandHandler(question).commandAction(ConfirmAlert.getConfirmCommand(question), question); // Yes
		// Waits at most 20 seconds; a follower still blocked on a read leaves entries null and
		// fails the checks.
		follower.join(20000);

		assertTrue(received[0] instanceof PlayerNameMessage);
		assertEquals(1, received[0].getKind());
		assertTrue(received[1] instanceof AcceptMessage);
		assertTrue(received[2] instanceof NameList);
		assertTrue(PlayerSlots.getSlot(1).isActive());
		assertEquals("Bongo", PlayerSlots.getName(1));
		assertEquals(2, GameSession.getRole());
	}
}
