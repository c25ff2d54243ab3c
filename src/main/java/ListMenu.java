/*
 * Shows an implicit List of the given items with a Back command, swapped in place of the current
 * displayable. Any command restores the previous displayable and reports the chosen index, or -1
 * for Back, to the listener.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class ListMenu implements CommandListener {
   private Listener listener;
   private Command backCommand;
   private Displayable displayable;
   private List list;

   public ListMenu(int type, String[] items, Listener listener) {
      this.listener = listener;
      this.list = new List(LanguageStrings.getString(74), List.IMPLICIT, items, null);
      this.backCommand = new Command(LanguageStrings.getString(13), Command.CANCEL, 2);
      this.list.addCommand(this.backCommand);
      this.list.setCommandListener(this);
      this.displayable = BaseGameCanvas.swapDisplayable(this.list);
   }

   public final void commandAction(Command command, Displayable source) {
      // Choosing an item in an implicit list fires its select command, which arrives here like any
      // other command.
      int selected = command == this.backCommand?-1:this.list.getSelectedIndex();
      // The previous screen is restored before the listener runs, so a screen the listener shows
      // is not replaced afterwards.
      BaseGameCanvas.swapDisplayable(this.displayable);
      this.listener.onChoose(selected);
   }
}
