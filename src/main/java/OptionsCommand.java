/**
 * Menu command on key 52 that shows the options form in the current language. Its constructor
 * arguments are ignored.
 */
public final class OptionsCommand extends MenuCommand
{
    public OptionsCommand(int key, int index, int type, int priority, boolean flag)
    {
        super(52, -1, 1, 1, false, true, 5, false);
    }

	public final void activate()
	{
		super.activate();
		BaseGameCanvas.swapDisplayable(LanguageManager.getDictionary().getForm());
	}
}
