/**
 * Background thread that runs startup in a fixed order: preference defaults go in before anything
 * reads them, then languages, splash, sounds, bootstrap and layers. It then waits in 50 ms steps
 * for the game screen to be shown before playing sound 0 and starting the game.
 */
final class GameLoader extends Thread 
{
  private Bongo midlet;

  GameLoader(Bongo midlet) 
  {
    this.midlet = midlet;
    ResourceLoader.setMidlet(midlet);
  }
  
  public final void run()
  {
    try
    {
      PrefsStore prefsStore = PrefsStore.getInstance();
      prefsStore.putDefaults(OptionsScreen.defaults);
      GameScreen instance = GameScreen.getInstance(midlet);
      LanguageManager.loadLanguages();
      new SplashThread("splash", 2);
      SoundLoader.loadSounds();
      GameBootstrap.initialize();
      instance.initLayers();
      // Polls instead of waiting on a signal; if the screen is never shown, this loop never ends.
      while (!instance.isShown()) 
      {
        try
        {
          sleep(50);
        }
        catch (InterruptedException ex) 
        {
        }
      }
      
      SoundManager.playSound(0);
      instance.startGame();
    }
    catch (Exception exception) 
    {

    }
  }
}
