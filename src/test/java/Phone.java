import java.util.function.BooleanSupplier;

import javax.bluetooth.BluetoothStateException;

import org.microemu.app.Headless;

import com.intel.bluetooth.BlueCoveImpl;
import com.intel.bluetooth.EmulatorTestsHelper;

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

	/**
	 * Starts the MIDlet with BlueCove's emulator in this JVM, where each thread may have its own
	 * device: the MIDlet's threads share the phone's, EmulatorTestsHelper.runNewEmulatorStack gives
	 * another phone.
	 */
	static GameScreen startWithRadio() throws BluetoothStateException {
		EmulatorTestsHelper.startInProcessServer();
		EmulatorTestsHelper.useThreadLocalEmulator();
		BlueCoveImpl.setDefaultThreadBluetoothStackID(BlueCoveImpl.getThreadBluetoothStackID());
		return start();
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
