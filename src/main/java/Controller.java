/**
 * Turns player actions into paddle moves. setBaseSizes and setDelay fill static settings that must
 * be set before a controller is built, because the constructor and setSource both call
 * recalculate. recalculate derives the step sizes from those settings and the paddle's size.
 * applyAction picks a step for each action code, which findTarget may shorten when the bouncer is
 * near. It then moves the paddle, forwards the move to the session, and sleeps delay milliseconds
 * to throttle input.
 */
public final class Controller {
   private static int delay;
   /**
    * The derived widths and range are static, so every controller shares them, and the last
    * recalculate call sets them for all.
    */
   private static int scaledWidth;
   private static int baseWidth;
   private static int halfWidth;
   private static int range;
   private static int rangePercent;
   private Paddle source;

   public static void setDelay(int value) {
      // A larger value gives a shorter pause: value 50 gives 200 ms after each action.
      delay = 250 - value;
   }

   public static void setBaseSizes(int width, int percent) {
      baseWidth = width;
      rangePercent = percent;
   }

   public Controller(Paddle paddle) {
      this.source = paddle;
      this.recalculate();
   }

   /**
    * Gives halfWidth only when the bouncer flags hold both the paddle's slot mask and the
    * direction bit, and the gap is under getHalfSize. Vertical paddles measure the gap on y, others on
    * right x. Otherwise it gives scaledWidth.
    */
   private int findTarget(int directionMask) {
      Bouncer bouncer;
      int flags = (bouncer = GameBootstrap.getGameView()).getDirectionFlags();
      int typeMask = Bouncer.directions[this.source.getSlot()];
      int result = scaledWidth;
      if((flags & typeMask) != 0) {
         if((flags & directionMask) != 0) {
            int targetPos;
            int sourcePos;
            if(this.source.isVertical()) {
               targetPos = bouncer.getPosition().getScreenY();
               sourcePos = this.source.getCentre().getScreenY();
            } else {
               targetPos = bouncer.getPosition().getScreenX();
               sourcePos = this.source.getCentre().getScreenX();
            }

            // The bouncer is within half the paddle size of the paddle centre here, so the move
            // shrinks to halfWidth.
            if(Math.abs(targetPos - sourcePos) < this.source.getHalfSize()) {
               result = halfWidth;
            }
         }
      }

      return result;
   }

   /**
    * When paused and ready, a popup is shown instead. A handled action in a session also sends
    * PaddleMessage, with offset -1000 for role two.
    */
   public final void applyAction(Action action) {
      boolean handled = false;
      if(action.isLowType()) {
         if(GameLoop.isPaused() && GameLoop.isReady()) {
            BaseGameCanvas canvas;
            (canvas = BaseGameCanvas.getInstance()).showText(LanguageStrings.getString(78));
            canvas.showDefaultPopup(2);
         } else {
            handled = true;
            // Codes 1 and 6 can be shortened near the bouncer, using direction bits 2 and 8; codes
            // 2 and 5 always move by the full range.
            switch(action.getValue()) {
            case 1:
               this.source.moveBackward(this.findTarget(2));
               break;
            case 2:
               this.source.moveBackward(range);
               break;
            case 5:
               this.source.moveForward(range);
               break;
            case 6:
               this.source.moveForward(this.findTarget(8));
               break;
            default:
               handled = false;
            }

            if(handled && GameSession.hasPlayers()) {
               int leaderOffset = GameSession.isLeader()?-1000:0;
               SessionJoiner.getInstance();
               PaddleMessage message = new PaddleMessage(leaderOffset, this.source);
               GameSession.getInstance().routeMessage(message);
            }
         }
      }

      // The pause also runs for unhandled actions and while paused.
      try {
         Thread.sleep((long)delay);
      } catch (InterruptedException e) {
         ;
      }
   }

   public final void recalculate() {
      // Example: base width 40 and paddle size 150 give scaledWidth 60 and halfWidth 30; with
      // rangePercent 50, range is 30.
      halfWidth = (scaledWidth = baseWidth * this.source.getSize() / 100) / 2;
      range = rangePercent * scaledWidth / 100;
   }

   public final void setSource(Paddle paddle) {
      this.source = paddle;
      this.recalculate();
   }
}
