/**
 * Displays app help screen.
 */
public final class HelpCommand extends MenuCommand {

	public HelpCommand(int id, int number, int displayID, int flag, boolean payWall) {
		// The constructor's arguments are ignored; only these fixed values configure the command.
		super(-1, -1, 1, 5, false, true, 11, false);
	}
	
	public final void activate() {
		super.activate();
		new ResourceReader("HELP." + LanguageManager.getCurrentName());
	}
}
