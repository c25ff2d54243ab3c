/*
 * Carries the ball's position and direction as a network packet. One constructor reads them from a
 * channel and the other copies them from a Bouncer. toBytes writes them under code 2, with widths
 * 2, 2, 1 and 1 that sum to the 6 passed to beginWrite, and process passes them to the game view's
 * setPosition.
 */
import java.io.IOException;

public final class BallMessage extends Packet {
   private int posX;
   private int dirX;
   private int posY;
   private int dirY;

   public BallMessage(PacketChannel channel) throws IOException {
      super(channel);
      // Fields are read as posX, posY, dirX, dirY, the same order toBytes writes them, so changing
      // one side alone breaks decoding.
      this.posX = this.readInt(2);
      this.posY = this.readInt(2);
      this.dirX = this.readInt(1);
      this.dirY = this.readInt(1);
   }

   public BallMessage(int type, Bouncer bouncer) {
      super(-1000);
      ScreenPoint position = bouncer.getPosition();
      this.posX = position.getRawX();
      this.posY = position.getRawY();
      this.dirX = bouncer.getDx();
      this.dirY = bouncer.getDy();
   }

   public final void process() {
      Bouncer bouncer;
      (bouncer = GameBootstrap.getGameView()).setPosition(new ScreenPoint(this.posX, this.posY, true), this.dirX, this.dirY);
   }

   public final byte[] toBytes() {
      this.beginWrite(2, 6);
      this.writeInt(this.posX, 2);
      this.writeInt(this.posY, 2);
      this.writeInt(this.dirX, 1);
      this.writeInt(this.dirY, 1);
      return this.finish();
   }
}
