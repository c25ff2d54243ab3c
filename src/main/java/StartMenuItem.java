public final class StartMenuItem extends MenuCommand 
{
  public StartMenuItem(int x, int y, int widt, int height, 
                       boolean cycle)
  {
    super(51,
          -1, 
          1, 
          1, 
          false, 
          true, 
          4, false);
  }
  
  /**
   * Redraws the game canvas after the base action has run.
   */
  public final void activate()
  {
    super.activate();
    BaseGameCanvas.getInstance().render();
  }
}
