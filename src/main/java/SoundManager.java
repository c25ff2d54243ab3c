import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Plays game sounds by priority
 */
public final class SoundManager implements PlayerListener {
	private static boolean playing;
	/* Pending and current priority values are to handle cancelling */
	private static int pendingSound = -1;
	private static int currentPriority;
	private static int volume = -1;
	
	private static String[] supportedTypes;
	private static Worker currentSound;
	private static Worker[] sounds;
	private static TaskRunner soundQueue;
	private static int[] priorities;
	private static SoundManager instance;
	private static final Object lock = new Object();

	/**
	 * Gets ready to play sounds; call before adding any sounds
	 */
	public static void init(int vol, int reserved) {
		if (instance == null) {
			supportedTypes = Manager.getSupportedContentTypes(null);
			volume = vol;
			instance = new SoundManager();
			sounds = new Worker[10];
			priorities = new int[10];
			soundQueue = new TaskRunner();
			soundQueue.start();
		}
	}

	/**
	 * Allocates a sound object to a game sound code
	 */
	public static void registerSound(Worker sound, int index, int priority) {
		String type = "Sound " + index;
		sounds[index] = sound;
		priorities[index] = priority;
		if (sound instanceof Listenable) {
			((Listenable) sound).addListener( instance );
		}
	}

	/**
	 * Retrieves the sound object for a code
	 */
	public static Worker getSound(int soundCode) {
		return sounds[soundCode];
	}

	/**
	 * Reports whether the passed content type is playable
	 */
	public static boolean supportsContentType(String type) {
		boolean supported = false;
		int until = supportedTypes.length;
		for (int j = 0; !supported && j < until; ++j) {
			String supportedType = supportedTypes[j];
			if (supportedType.equals( type )) {
				supported = true;
			}
		}
		return supported;
	}
	
	/**
	 * Starts playing a sound if it's high enough priority
	 */
	public static void playSound(int fromCode) {
		try {
			if (fromCode == 100) {
				return;
			}
			Worker sound = sounds[fromCode];
			int priority = priorities[fromCode];
			synchronized (lock) {
				if (sound != null && !sound.isMuted()) {
					if (currentSound == null) {
						playing = true;
						currentSound = sound;
						currentPriority = priorities[fromCode];
						soundQueue.setTask(currentSound);
					} else if (priority > currentPriority) {
						pendingSound = fromCode;		// Started by stopSound once the current sound ends
						new UpdateThread( currentSound );
					}
				}
			}
		} catch (Exception ignored) {
		}
	}
	
	/**
	 * Sets the new volume
	 */
	public static void setVolume( int newVolume ) {
		if (newVolume != SoundManager.volume) {
			SoundManager.volume = newVolume;
			for (int i = 0; i < sounds.length; ++i) {
				Worker to;
				if ((to = sounds[i]) != null) {
					if (to.isFinished()) {
						to.setVolume( volume );
					}
				}
			}
		}
	}
	
	/**
	 * Stops the current sound
	 */
	public static void stopSound() {
		// If a pending sound is set, start it
		synchronized (lock) {
			if (playing) {
				playing = false;
				currentSound.onStop();
				currentSound = null;
				if (pendingSound != -1) {
					int pending = pendingSound;
					pendingSound = -1;
					playSound( pending );
				}
			}
		}
	}
	
	/**
	 * Receives events from the asynchronous player
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
		String event2 = event;
		boolean finished = (event.equals( "endOfMedia" )) || (event2.equals( "stopped" ))
			|| (event2.equals( "stoppedAtTime" )) || (event2.equals( "error" )) ? true : false;
		if (finished) {
			SoundManager.stopSound();
		}
	}

}
