/**
 * A menu command that, when activated, plays sound 0 and starts a new game, but only for a solo
 * game or the session's leader.
 */
public final class NewGameCommand extends MenuCommand {
    public NewGameCommand(int keyCode, int groupId, int priority, int rank, boolean enabled) {
        super(49, -1, 1, 1, false, true, 2, false);
    }

    public final void activate() {
        super.activate();
        if (!GameSession.hasPlayers() || GameSession.isLeader()) {
            SoundManager.playSound(0);
            GameScreen.peekInstance().startGame();
        }

    }
}
