/**
 * Menu command whose activation runs the base MenuCommand action first, then has the shared canvas
 * pause the game; constructor arguments are ignored.
 */
public final class PauseCommand extends MenuCommand {
    public PauseCommand(int keyCode, int groupId, int priority, int rank, boolean enabled) {
        super(50, -1, 1, 1, false, false, 3, false);
    }

    public final void activate() {
        super.activate();
        // The canvas refresh is skipped in role 1.
        if (GameSession.getRole() != 1) {
            BaseGameCanvas.getInstance().pauseGame();
        }

    }
}
