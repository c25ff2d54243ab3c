public final class ResetCommand extends MenuCommand
{
    public ResetCommand(int key, int index, int type, int priority, boolean flag)
    {
        super(-1, -1, 0, 7, false, false, 15, false);
    }

	public final void activate()
	{
		super.activate();
		BaseGameCanvas.getInstance().onShown();
	}
}
