import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

/**
 * Holds the MIDlet and loads resources through its class.
 */
public final class ResourceLoader {
	private static MIDlet midlet;

	public static void setMidlet(MIDlet jar) {
		midlet = jar;
	}

	/**
	 * setMidlet must run first. getResourceAsStream returns null for a missing resource.
	 */
	public static InputStream openResource(String url) {
		Class cl = midlet.getClass();
		return cl.getResourceAsStream(url);
	}
}
