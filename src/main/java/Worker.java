/**
 * Abstract base class with lifecycle hooks ({@link #onInit()}, {@link #run()},
 * {@link #onStop()}) and volume control. The {@link #wake()} method notifies
 * a thread waiting on the internal monitor.
 */
public abstract class Worker {

	private boolean muted;
	private boolean finished;
	private Object lock;
	private int volume;

	public Worker(byte b) {
		this();
	}

	/**
	 * Creates a Worker with the volume from the preferences.
	 */
	private Worker() {
		// muted is set only by setVolume, so a worker created with VOLUME 0 reports not muted
		// until setVolume is called.
		volume = PrefsStore.getInstance().getInt("VOLUME");
		lock = new Object();
	}

	/**
	 * Called when the worker is being stopped.
	 */
	public void onStop() {
	}

	/**
	 * Returns the current volume level.
	 *
	 * @return volume level (0 means muted)
	 */
	public final int getVolume() {
		return volume;
	}

	public final boolean isMuted() {
		return muted;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Initialization hook; does nothing by default.
	 */
	public void onInit() {
	}

	/**
	 * The main work performed by this worker. Must be implemented by subclasses.
	 */
	public abstract void run();

	/**
	 * Wakes up a waiting thread by notifying the monitor.
	 */
	public final void wake() {
		synchronized (lock) {
			// notify wakes at most one thread waiting on the lock.
			lock.notify();
		}
	}

	protected final void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * Sets the volume level. Volume 0 mutes the worker.
	 *
	 * @param volume new volume level
	 */
	public void setVolume(int volume) {
		this.volume = volume;
		// Only 0 mutes. Any other value, including a negative one, unmutes.
		muted = this.volume == 0;
	}
}
