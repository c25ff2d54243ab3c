/*
 * Shows the available language names in an implicit LCDUI list on its own thread and blocks that
 * thread on a shared lock until a command arrives. commandAction records the selected list index
 * and notifies the lock, which lets run return, after which getSelected reports that index.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ListPicker extends Thread implements CommandListener
{
    private Object lock;
	private int selIndex;
    private String[] items;
	private List list;

    public ListPicker()
    {
        lock = new Object();
    }

	public final void commandAction(Command command, Displayable displayable)
	{
		selIndex = list.getSelectedIndex();
        synchronized (lock)
        {
            lock.notify();
        }
	}

	public final int getSelected()
	{
		// Holds 0 until the first command arrives, as an unset int field.
		return selIndex;
	}

	public final void run()
	{
        items = LanguageManager.getLanguageNames();
		list = new List("", List.IMPLICIT, items, null);
		list.setCommandListener(this);

		Command weirdTitleSetterCommand = new Command("", Command.BACK, 1);
		list.addCommand(weirdTitleSetterCommand);
		list.removeCommand(weirdTitleSetterCommand);

        BaseGameCanvas.swapDisplayable(list);
        synchronized (lock)
        {
            try
            {
                lock.wait();
            }
            catch (InterruptedException e)
            {
            }
        }
	}
}
