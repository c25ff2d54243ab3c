/*
 * An empty packet of code 12; processing it calls pause(false) on the current game screen.
 */
import java.io.IOException;

public final class PauseMessage extends Packet {
   public PauseMessage(PacketChannel channel) throws IOException {
      super(channel);
   }

   public PauseMessage(int type) {
      super(-1000);
   }

   public final void process() {
      GameScreen.peekInstance().pause(false);
   }

   public final byte[] toBytes() {
      this.beginWrite(12, 0);
      return this.finish();
   }
}
