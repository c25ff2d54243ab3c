/*
 * Binds a fixed table of eleven menu commands to an LCDUI displayable and routes both command
 * events and key actions to them. The static table is shared by every instance; rebuild creates
 * one lcdui Command per entry and stores it in that entry's user data, and commandAction later
 * matches incoming commands back to entries by identity with that user data. Matched entries go
 * through activate, which shows a fatal error for exclusive commands while the game loop is not
 * paused and otherwise runs the command on a new CommandRunner thread. handleKey records a
 * key-matched entry as pending, and a later action it accepts completes it.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class CommandMenu implements CommandListener
{
    /**
     * Indexed by the ids passed to select and itemAt, so the order fixed in the static block is
     * what those ids refer to.
     */
    private static MenuCommand[] items = new MenuCommand[11];

    static
    {
        items[0] = new AboutMenuItem(-1, -1, 1, 1, false);
        items[1] = new HelpCommand(-1, -1, 1, 5, false);
        items[2] = new NewGameCommand(49, -1, 1, 1, false);
        items[3] = new PauseCommand(50, -1, 1, 1, false);
        items[4] = new ResumeCommand(51, -1, 1, 1, false);
        items[5] = new OptionsCommand(52, -1, 1, 1, false);
        items[6] = new GroupCommand(53, -1, 1, 1, false);
        items[7] = new LeaveCommand(54, -1, 1, 1, false);
        items[8] = new TeamsCommand(55, -1, 1, 1, false);
        items[9] = new MessageMenuItem(42, -1, 1, 1, true);
        items[10] = new QuitCommand(-1, -1, 0, 7, false);
    }

    private MenuCommand pending;
    private boolean enabled;
    private Displayable displayable;

    public CommandMenu(Displayable displayable)
    {
        this.displayable = displayable;
        enabled = true;
        // rebuild runs before the listener is attached, so every entry already holds its Command
        // in user data when the first event can arrive.
        rebuild();
        this.displayable.setCommandListener(this);
    }

    public final void commandAction(Command cmd, Displayable displayable)
    {
        MenuCommand command = null;
    	// Stops at the first entry whose stored Command is the very object delivered (a reference
    	// comparison); if none matches, command stays null and is passed on as null.
    	for (int i = 0; command == null && i < items.length; i++)
    	{
    		MenuCommand thisItem = items[i];
    		if (cmd == thisItem.getUserData())
    		{
    			command = thisItem;
    		}
    	}
    	activate(command);
    }

    public final void select(int id)
    {
		// An id of -1 yields null from itemAt; any other id indexes the table directly, so it must
		// lie in 0..10.
		activate(itemAt(id));
    }

    private void activate(MenuCommand item)
    {
        // Exclusive commands run only while the game loop is paused; otherwise the fatal error
        // screen is shown instead.
        if (!GameLoop.isPaused() && item.isExclusive())
        {
            BaseGameCanvas.showFatalError();
        }
        else
        {
        	// Each activation gets its own thread, so the event or key handler returns without
        	// waiting for the command.
        	new CommandRunner(item, this).start();
        }
    }

    public static MenuCommand itemAt(int id)
    {
        if (id == -1)
        {
            return null;
        }
        return items[id];
    }

    public final int handleKey(Action action)
    {
        boolean result = false;
        // A pending entry from an earlier key press is completed only when it is enabled and
        // accepts this action; it is then cleared so it fires once.
        if (pending != null && pending.isEnabled() && pending.accepts(action))
        {
            pending.setAction(action);
            activate(pending);
            pending = null;
            result = true;
        }
        if (!result)
        {
            // The action type is narrowed to a char and compared with each entry's key code; the
            // first match wins.
            char keyCode = (char) action.getType();
            MenuCommand item = null;
            for (int i = 0; item == null && i < items.length; i++)
            {
                MenuCommand thisItem = items[i];
                if (keyCode == thisItem.getKeyCode())
                {
                    item = thisItem;
                }
            }
            MenuCommand foundItem = item; 
            if (foundItem != null)
            {
                // confirm this command first
                if (!foundItem.isEnabled())
                {
                    activate(foundItem);
                }
                // The found entry becomes pending whether or not it was activated here, and a
                // matching key returns 1 even if nothing ran yet.
                pending = foundItem;
                result = true;
            }
        }
        return result ? 1 : 0;
    }

    public final void rebuild()
    {
        // enabled is false only after an earlier rebuild, so the Commands from that rebuild are
        // removed first and repeated rebuilds do not add duplicates.
        if (!enabled)
        {
            for (int i = 0; i < items.length; i++)
            {
                MenuCommand current = items[i];
                displayable.removeCommand((Command) current.getUserData());
            }
        }
        for (int i = 0; i < items.length; i++)
        {
            MenuCommand current = items[i];
            String label = current.getLabel();
            int key = current.getKeyCode();
            if (key != -1)
            {
                // Entries with a key code get a label made of the key name, a dash, then the plain
                // label.
                label = current.getKeyName() + " - " + label;
            }
            Command command = new Command(label, current.getRank(), current.getPriority());
            current.setUserData(command);
            displayable.addCommand(command);
        }
        enabled = false;
    }
}
