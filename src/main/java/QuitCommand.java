/**
 * Menu command whose activation runs the base action, then quits through the shared canvas.
 */
public final class QuitCommand extends MenuCommand
{
    public QuitCommand(int key, int index, int type, int priority, boolean flag)
    {
        super(-1, -1, 0, 7, false, false, 15, false);
    }

	public final void activate()
	{
		super.activate();
		BaseGameCanvas.getInstance().quit();
	}
}
