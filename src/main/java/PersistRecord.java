import java.io.IOException;

public final class PersistRecord extends Packet {
   public PersistRecord(PacketChannel channel) throws IOException {
      super(channel);
   }

   public PersistRecord(int type) {
      super(-1000);
   }

   public final void process() {
      GameScreen.peekInstance().onVisibilityChanged(false);
   }

   public final byte[] toBytes() {
      // Header 12 with an empty payload; the receiver only reacts to its arrival.
      this.beginWrite(12, 0);
      return this.finish();
   }
}
