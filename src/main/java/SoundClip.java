import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * A SoundPlayer implementation that reads in the entire
 * contents of a sound resource into a byte array, so the
 * clip can be replayed by resetting the in-memory stream.
 */
public final class SoundClip extends SoundPlayer {

	private byte[] data;
	private InputStream stream;

	public SoundClip(String name, String type) {
		this(ResourceLoader.openResource(name), type);
	}

	private SoundClip(InputStream input, String type) {
		super(type);
		try {
			// The clip is sized by available() and filled by a single read(), so the resource
			// stream must report its full length and deliver it in one call.
			data = new byte[input.available()];
			input.read(data);
			stream = new ByteArrayInputStream(data);
			setFinished(true);
		} catch (Exception e) {
			;
		} finally {
			// The resource stream is always closed, since playback uses the in-memory copy.
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					;
				}
			}
		}
	}

	protected final Player createPlayer() throws IOException, MediaException {
		return Manager.createPlayer(stream, getMediaLocator());
	}

	protected final void onPlayerCreated(Player player) throws MediaException {
		player.realize();
		// Realizing and prefetching when the player is created means starting it later does not
		// wait for media loading.
		player.prefetch();
	}

	public final void onStop() {
		super.onStop();
		if (!isStarted()) {
			try {
				// This rewinds the in-memory stream to its start, so the next player created
				// replays the clip from the beginning. It runs only when playback is not started.
				stream.reset();
			} catch (Exception e) {
				;
			}
		}
	}
}
