import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Stand-in radio: starts BlueCove's emulator device manager (com.intel.bluetooth.emu.EmuServer,
 * from bluecove-emu 2.1.0) with one repair. When an emulated device opens a link, that device
 * manager drops every other link of the device (Device.getConnectionBuffer(long, String) clears the
 * device's table of links when it finds no link to the same port), so a leader that connects to
 * its second follower loses its first one. Here each device's table ignores that clear; links still
 * end one by one when a side closes them.
 *
 * <p>Run with Java's source launcher: java -cp (bluecove and bluecove-emu) stubs/BlueCoveDeviceManager.java --port N</p>
 */
public class BlueCoveDeviceManager {

	/** A device's table of links that keeps its links when the device opens another one. */
	static class KeptLinks extends Hashtable<Object, Object> {
		KeptLinks(Map<Object, Object> links) {
			super(links);
		}

		public synchronized void clear() {
		}
	}

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws Exception {
		Field devicesField = Class.forName("com.intel.bluetooth.emu.DeviceManagerServiceImpl").getDeclaredField("devices");
		Field linksField = Class.forName("com.intel.bluetooth.emu.Device").getDeclaredField("connections");
		devicesField.setAccessible(true);
		linksField.setAccessible(true);
		Thread repair = new Thread(() -> {
			while (true) {
				try {
					Map<Object, Object> devices = (Map<Object, Object>) devicesField.get(null);
					for (Object device : new ArrayList<>(devices.values())) {
						Object links = linksField.get(device);
						if (!(links instanceof KeptLinks)) {
							linksField.set(device, new KeptLinks((Map<Object, Object>) links));
						}
					}
					Thread.sleep(50);
				} catch (Exception e) {
					// a device that came or went while the table was read: look again
				}
			}
		});
		repair.setDaemon(true);
		repair.start();
		com.intel.bluetooth.emu.EmuServer.main(args);
	}
}
