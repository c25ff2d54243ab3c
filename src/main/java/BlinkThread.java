/*
 * Flashes a full-screen overlay of one colour. The constructor builds a sprite the size of the
 * owner's screen and hands it to the buffer. run then shows the sprite for 100 ms and hides it for
 * 150 ms on each blink, repainting after every change.
 */
import javax.microedition.lcdui.game.Sprite;

final class BlinkThread extends Thread {
   private int count;
   private BaseGameCanvas owner;
   private Sprite sprite;

   public BlinkThread(BaseGameCanvas owner, TextBuffer buffer, int color, int count) {
      this.owner = owner;
      this.count = count;
      this.sprite = new Sprite(GameScreen.createOverlayImage(owner.getScreenWidth(), owner.getScreenHeight(), color));
      buffer.setOverlay(this.sprite);
   }

   public final void run() {
      try {
         for(int blink = 0; blink < this.count; ++blink) {
            this.sprite.setVisible(true);
            this.owner.requestRepaint();
            this.owner.repaintScreen();
            sleep(100L);
            this.sprite.setVisible(false);
            this.owner.requestRepaint();
            this.owner.repaintScreen();
            sleep(150L);
         }

      } catch (InterruptedException e) {
         // An interrupt stops the blinking and leaves the overlay hidden.
         this.sprite.setVisible(false);
      }
   }
}
