/**
 * Menu command that ignores its constructor arguments and passes fixed values; activation runs the
 * base action before starting the thread.
 */
public final class TeamsCommand extends MenuCommand {
   public TeamsCommand(int unused1, int unused2, int unused3, int unused4, boolean unused5) {
      super(55, -1, 1, 1, false, true, 8, false);
   }

   /**
    * Every activation starts another LeaderSetupThread.
    */
   public final void activate() {
      super.activate();
      (new LeaderSetupThread()).start();
   }
}
