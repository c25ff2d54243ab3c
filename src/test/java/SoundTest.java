/*
 * Checks that TaskRunner runs a Worker set before start: the worker is marked finished, meaning
 * loaded, and its run sets the flag the test polls.
 */
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class SoundTest {
	@BeforeClass
	public static void startPhone() {
		Phone.start();
	}

	@Test
	public void aSoundSetBeforeTheRunnerWaitsIsStillPlayed() {
		boolean[] played = new boolean[1];
		Worker sound = new Worker((byte) 0) {
			{
				setFinished(true); // loaded
			}

			public void run() {
				played[0] = true;
			}
		};
		TaskRunner runner = new TaskRunner();
		runner.setTask(sound);
		runner.start();
		assertTrue(Phone.waitFor(() -> played[0]));
	}
}
