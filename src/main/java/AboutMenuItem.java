/**
 * Menu command whose activation, after the base handling, reads the about resource for the current
 * language.
 */
public final class AboutMenuItem extends MenuCommand 
{
  public AboutMenuItem(int x, int y, int width, int height, 
                       boolean cycle)
  {
    // The constructor's arguments are ignored; fixed values are passed on instead.
    super(-1,
          -1, 
          1, 
          1, 
          false, 
          true, 
          10, false);
  }
  
  public final void activate()
  {
    super.activate();
    new ResourceReader("ABOUT." + LanguageManager.getCurrentName());
  }
}
