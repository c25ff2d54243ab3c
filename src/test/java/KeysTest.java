/*
 * Checks, on a phone started once for the class, that shortcut keys reach Play, New game and
 * Pause, and that UP and DOWN move slot 0's paddle. Each test first unpauses the game loop and
 * then polls its state.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class KeysTest {
	@BeforeClass
	public static void startPhone() {
		Phone.start();
	}

	@Test
	public void shortcutKeysReachTheirCommands() throws Exception {
		Phone.press('y'); // the KEYMAP letter of 3: Play
		assertTrue(Phone.waitFor(() -> !GameLoop.isPaused()));
		Phone.press('1'); // New game needs the game paused: refused while the ball runs
		// A fixed wait, because a refused command leaves no state change to poll for.
		Thread.sleep(500);
		assertFalse(GameLoop.isPaused());
		Phone.press('2'); // Pause
		assertTrue(Phone.waitFor(GameLoop::isPaused));
	}

	@Test
	public void arrowsMoveThePlayersPaddle() {
		Phone.press('3');
		assertTrue(Phone.waitFor(() -> !GameLoop.isPaused()));
		Paddle paddle = PlayerSlots.getSlot(0).getPaddle();
		int start = paddle.getPosition();
		Phone.press(-1); // UP
		assertTrue(Phone.waitFor(() -> paddle.getPosition() < start));
		int up = paddle.getPosition();
		Phone.press(-2); // DOWN
		assertTrue(Phone.waitFor(() -> paddle.getPosition() > up));
	}
}
