import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * The phone of a test JVM: MicroEmulator without a window, running the MIDlet as the phone starts
 * it, with the preferences in memory.
 */
final class Phone {
	/** Starts the MIDlet once and waits until the game screen shows its first game, served. */
	static synchronized GameScreen start() {
		if (GameScreen.peekInstance() == null) {
			Headless.main(new String[] { "--appclassloader", "system", "Bongo" });
		}
		waitFor(() -> GameScreen.peekInstance() != null && GameScreen.peekInstance().isShown()
				&& GameBootstrap.getGameView().getDx() != 0);
		return GameScreen.peekInstance();
	}

	/** A key pressed and released on the game screen. */
	static void press(int keyCode) {
		GameScreen.peekInstance().keyPressed(keyCode);
		GameScreen.peekInstance().keyReleased(keyCode);
	}

	/** Waits up to ten seconds for what the MIDlet's threads do. */
	static boolean waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return condition.getAsBoolean();
	}
}
