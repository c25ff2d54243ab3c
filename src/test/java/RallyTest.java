/*
 * Checks the result codes of Bouncer.move against paddles laid out by PlayerSlots, and the scoring
 * rules of PlayerSlots. Each test builds a fresh Bouncer and places it with explicit screen
 * coordinates and velocity. A test that changes MAXPLAYERS reloads the configuration and puts back
 * 4 afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The ball against the paddles that SlotLayout laid out, with the game paused as it starts. */
public class RallyTest {
	@BeforeClass
	public static void startPhone() {
		Phone.start();
	}

	/**
	 * Sets screen coordinates directly, bypassing the constructor's arguments.
	 */
	private static ScreenPoint at(int x, int y) {
		ScreenPoint point = new ScreenPoint(0, 0);
		point.setScreenX(x);
		point.setScreenY(y);
		return point;
	}

	@Test
	public void theBallBouncesOffAPaddleAndEndsThePointPastIt() {
		Paddle left = PlayerSlots.getSlot(0).getPaddle();
		Bouncer ball = new Bouncer(new ScreenPoint(50, 50));
		int radius = ball.getSize() >> 1;
		// One pixel beyond touching the paddle face at its position, moving left at 10, so the
		// next move meets the paddle.
		ball.setPosition(at(left.getFace() + radius + 1, left.getPosition()), -10, 0);
		assertEquals(8, ball.move());
		assertTrue(ball.getDx() > 0);

		ball = new Bouncer(new ScreenPoint(50, 50));
		// Below the paddle's end by more than the ball's diameter, near the left edge, so the ball
		// goes past.
		ball.setPosition(at(radius + 1, left.getPosition() + left.getHalfSize() + 2 * radius + 2), -10, 0);
		int hit = ball.move();
		assertEquals(4, hit);
		PlayerSlots.resetRound();
		// 4 & 3 is 0, and updating the round with 0 gives slot 1 the point, as the checks below
		// show.
		PlayerSlots.updateRound(hit & 3);
		assertEquals(0, PlayerSlots.getSlot(0).getScore());
		assertEquals(1, PlayerSlots.getSlot(1).getScore());
	}

	@Test
	public void withTwoPlayersABallHeadingRightAndUpBehindThePaddleIsNotCaught() {
		PrefsStore.getInstance().putString("MAXPLAYERS", "2");
		PlayerSlots.loadConfig();
		Paddle right = PlayerSlots.getSlot(1).getPaddle();
		Bouncer ball = new Bouncer(new ScreenPoint(50, 50));
		int radius = ball.getSize() >> 1;
		ball.setPosition(at(right.getFace() + radius + right.getThickness() + 1, right.getPosition()), 10, -10);
		ball.applyVelocity(); // the ball heads right and up
		// 5 & 3 is 1, unlike the 0 of the left-side miss.
		assertEquals(5, ball.move());
		PrefsStore.getInstance().putString("MAXPLAYERS", "4");
		PlayerSlots.loadConfig();
	}

	@Test
	public void aTieOneBelowTheTargetRaisesItWhenWinningByTwo() {
		PlayerSlots.resetRound();
		PlayerSlots.setTargetScore(2);
		// With target 2, the first point does not tie; the second makes 1 to 1, one below the
		// target, so it returns true and the target becomes 3.
		assertFalse(PlayerSlots.updateRound(1));
		assertTrue(PlayerSlots.updateRound(0));
		assertEquals(3, PlayerSlots.getTargetScore());
		PlayerSlots.updateRound(0);
		// At 2 to 1 the raised target of 3 is not yet reached.
		assertFalse(PlayerSlots.isFinished());
		PlayerSlots.updateRound(0);
		assertTrue(PlayerSlots.isFinished());
	}
}
