/**
 * Thread that calls {@link TextScreen#advanceCounter()} once a second
 * while the screen is running.
 */
final class GameLoopThread extends Thread {

	private TextScreen screen;

	public GameLoopThread(TextScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The running flag is checked only between ticks, so the thread can take up to a second to
		// notice that the screen has stopped.
		while (screen.isRunning()) {
			screen.advanceCounter();

			// Wait a while
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				;	// do nothing
			}
		}
	}
}
