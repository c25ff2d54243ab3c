import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;

import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.LocalDevice;
import javax.bluetooth.ServiceRecord;
import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;

import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.EmulatorTestsHelper;

/**
 * The phone as FOLLOWER, and a leader on a second emulated device of BlueCove's emulator in the
 * same JVM that speaks the game's packets.
 */
public class FollowerTest {
	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.startWithRadio();
	}

	@Test
	public void aFollowerAnswersItsLeaderJoinsTheSlotItIsGivenAndQuitsWhenTheLinkIsLost() throws Exception {
		// The leader, Ann, speaks from the same preferences: its packets are made before the
		// follower's own name and points come back.
		PrefsStore prefs = PrefsStore.getInstance();
		String ownName = prefs.getString("NAME"), ownPoints = prefs.getString("POINTS");
		prefs.putString("NAME", "Ann");
		prefs.putString("POINTS", "7");
		byte[] leaderName = new PlayerNameMessage(2).toBytes(), settings = new GameSettings(-1000).toBytes();
		prefs.putString("NAME", ownName);
		prefs.putString("POINTS", ownPoints);
		Phone.press('5'); // Group: a FOLLOWER waits for its leader
		BluetoothServer server = BluetoothServer.getInstance();
		assertTrue(Phone.waitFor(() -> server.getState() == 4));
		Object[] answer = new Object[1];
		String[] message = new String[1];
		CountDownLatch joined = new CountDownLatch(1);
		EmulatorTestsHelper.runNewEmulatorStack(() -> {
			try {
				String url = LocalDevice.getLocalDevice().getDiscoveryAgent().selectService(server.getServiceUuid(),
						ServiceRecord.NOAUTHENTICATE_NOENCRYPT, false);
				StreamConnection link = (StreamConnection) Connector.open(url);
				StreamBuffer channel = new StreamBuffer(link.openDataInputStream(), link.openDataOutputStream(), link);
				channel.writeBytes(leaderName);
				answer[0] = Packet.decode(channel);
				channel.writeBytes(new AcceptMessage(2, true).toBytes());
				channel.writeBytes(settings);
				Packet in;
				do {
					in = Packet.decode(channel);
				} while (in != null && !(in instanceof AlertMessage));
				message[0] = in == null ? "" : new String(in.toBytes());
				joined.await();
				channel.flush();
			} catch (Exception e) {
				answer[0] = e;
			}
		});
		assertTrue(Phone.waitFor(() -> answer[0] != null));
		assertTrue(String.valueOf(answer[0]), answer[0] instanceof BongoNameMessage);
		assertEquals(2, ((BongoNameMessage) answer[0]).getSource());
		assertTrue(Phone.waitFor(() -> PlayerSlots.getCurrentSlot() == 2));
		assertEquals(1, GameSession.getRole());
		assertEquals(8, server.getState());
		assertEquals(DiscoveryAgent.GIAC, LocalDevice.getLocalDevice().getDiscoverable());
		assertTrue(Phone.waitFor(() -> PlayerSlots.getTargetScore() == 7)); // the leader's settings
		assertEquals("Ann", PlayerSlots.getName(0));
		assertEquals(ownName, PlayerSlots.getCurrentName());

		MenuCommand send = CommandMenu.itemAt(9); // '*' then a digit sends that message
		send.setAction(new Action('1', 0));
		send.activate(); // messages never saved: an empty MESS1 sends nothing
		prefs.putString("MESS1", "hello all");
		Phone.press('*');
		Phone.press('1');
		assertTrue(Phone.waitFor(() -> message[0] != null));
		assertTrue(message[0], message[0].endsWith(ownName + " says:\nhello all"));

		joined.countDown();
		assertTrue(Phone.waitFor(() -> GameSession.getRole() == 0 && PlayerSlots.getCurrentSlot() == 0));
	}
}
