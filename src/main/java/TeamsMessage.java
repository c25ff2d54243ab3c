/*
 * Sends the local team number as a one-unit packet of code 5. Receiving it enables team mode for
 * that team and calls showScore on the game screen.
 */
import java.io.IOException;

public final class TeamsMessage extends Packet {
   private int team;

   public TeamsMessage(PacketChannel channel) throws IOException {
      super(channel);
      this.team = this.readInt(1);
   }

   public TeamsMessage(int type) {
      super(-1000);
      this.team = PlayerSlots.getMyTeam();
   }

   public final void process() {
      PlayerSlots.enableTeams(this.team);
      GameScreen.peekInstance().showScore();
   }

   public final byte[] toBytes() {
      this.beginWrite(5, 1);
      this.writeInt(this.team, 1);
      return this.finish();
   }
}
