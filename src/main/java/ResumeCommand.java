public final class ResumeCommand extends MenuCommand 
{
  public ResumeCommand(int x, int y, int widt, int height, 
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
   * Lets the ball run after the base action has run.
   */
  public final void activate()
  {
    super.activate();
    BaseGameCanvas.getInstance().playGame();
  }
}
