public final class PauseCommand extends MenuCommand {
    public PauseCommand(int keyCode, int groupId, int priority, int rank, boolean enabled) {
        super(50, -1, 1, 1, false, false, 3, false);
    }

    public final void activate() {
        super.activate();
        // A follower (role 1) does not pause the game.
        if (GameSession.getRole() != 1) {
            BaseGameCanvas.getInstance().pauseGame();
        }

    }
}
