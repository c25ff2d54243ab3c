import java.io.IOException;

public final class CounterRecord extends Packet {
   private int counter;

   public CounterRecord(PacketChannel channel) throws IOException {
      super(channel);
      // The payload is the sender's team value, read with the same width toBytes writes.
      this.counter = this.readInt(1);
   }

   public CounterRecord(int type) {
      super(-1000);
      this.counter = PlayerSlots.getMyTeam();
   }

   public final void process() {
      // Enables teams from the received value before the score is shown.
      PlayerSlots.enableTeams(this.counter);
      GameScreen.peekInstance().showScore();
   }

   public final byte[] toBytes() {
      this.beginWrite(5, 1);
      this.writeInt(this.counter, 1);
      return this.finish();
   }
}
