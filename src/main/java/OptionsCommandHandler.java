/*
 * Handles the options form's commands. Only the OK command saves the form into preferences and
 * applies them to the game screen; every command then returns to the menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class OptionsCommandHandler implements CommandListener 
{
  private final OptionsScreen screen;
  
  OptionsCommandHandler(OptionsScreen screen) 
  {
    this.screen = screen;
  }
  
  public final void commandAction(Command command,
                                  Displayable displayable)
  {
    if (command == OptionsScreen.getOkCommand(screen))
    {
      OptionsScreen.saveValues(screen);
      OptionsScreen.getCanvas(screen).applyOptions();
    }
    
    GameScreen.showMenu();
  }
}
