/*
 * Simulates the ball: it keeps a position and a per-step velocity, advances them in move, and
 * resolves contact with the players' paddles or the top and bottom walls, returning an outcome
 * code. move first checks the left or right side picked by direction flag 4, then the top or
 * bottom side picked by flag 8; walls reflect only when the player count is not four. setPosition,
 * start and refresh reset the ball and its hit count, moves and resets fire event 2, and
 * consumeChange reports a bounce or reset once.
 */
import java.util.Random;

public final class Bouncer extends Notifier {
   /**
    * Direction flag values: 1 and 4 mean dx not positive or positive, 2 and 8 mean dy not positive
    * or positive.
    */
   public static final int[] directions = new int[]{1, 4, 2, 8};
   /**
    * Start ranges with rows indexed by direction: 0 left, 1 right, 2 up, 3 down, 4 any. A row
    * gives the min, max and minimum magnitude of dx here, and of dy in rangesB.
    */
   private static final int[][] rangesA = new int[][]{{-40, -20, 0}, {20, 40, 0}, {-20, 20, 0}, {-20, 20, 0}, {-40, 40, 20}};
   private static final int[][] rangesB = new int[][]{{-20, 20, 0}, {-20, 20, 0}, {-40, -20, 0}, {20, 40, 0}, {-40, 40, 20}};
   /**
    * Two-player dx ranges; with two players only dx is drawn from a table, and dy comes from a
    * fixed -40..40.
    */
   private static final int[][] rangesC = new int[][]{{-40, -20, 0}, {20, 40, 0}, {0, 0}, {0, 0}, {-40, 40, 20}};
   /**
    * Shared by all balls and replaced by each constructor.
    */
   private static Random random;
   /**
    * Set by bounces and by setPosition, cleared by consumeChange.
    */
   private boolean changed;
   private int bottomLimit;
   private int flags;
   private int leftLimit;
   /**
    * Set by checkBounds on a miss: the distance between the ball's edge and the paddle's edge.
    */
   private int missGap;
   private int hitCount;
   private int missedPaddleSize;
   private int radius;
   private int rightLimit;
   private int topLimit;
   private int size;
   private int dx;
   private int dy;
   private ScreenPoint position;
   private ScreenPoint lastPosition;

   public static int randomInRange(int min, int max) {
      return randomBounded(min, max, 0);
   }

   /**
    * Draws uniformly from min..max inclusive and redraws until the value's magnitude exceeds
    * minMagnitude; with minMagnitude 0 any value, zero included, passes. Example: -40, 40, 20
    * accepts -40..-21 and 21..40.
    */
   private static int randomBounded(int min, int max, int minMagnitude) {
      boolean accepted = false;

      int value;
      do {
         value = random.nextInt(max - min + 1) + min;
         if(minMagnitude <= 0 || value > 0 && value > minMagnitude || value < 0 && value < -minMagnitude) {
            accepted = true;
         }
      } while(!accepted);

      return value;
   }

   public Bouncer(ScreenPoint spawnPoint) {
      this(spawnPoint, 0, 0);
   }

   private Bouncer(ScreenPoint spawnPoint, int initialDx, int initialDy) {
      this.position = spawnPoint;
      this.dx = 0;
      this.dy = 0;
      this.lastPosition = new ScreenPoint(this.position);
      random = new Random();
      this.radius = ScreenPoint.scaleValue(15, 3, true);
      // Diameter counting the centre pixel: radius 3 gives size 7. The limits below are the
      // farthest the centre may go while the whole ball stays on screen.
      this.size = (this.radius << 1) + 1;
      this.topLimit = this.radius;
      this.bottomLimit = ScreenPoint.getScreenHeight() - this.radius - 1;
      this.leftLimit = this.radius;
      this.rightLimit = ScreenPoint.getScreenWidth() - this.radius - 1;
      this.fireEvent(1);
   }

   public final int getDirectionFlags() {
      return this.flags;
   }

   public final int getMissGap() {
      return this.missGap;
   }

   public final int getHitCount() {
      return this.hitCount;
   }

   public final int getMissedPaddleSize() {
      return this.missedPaddleSize;
   }

   public final ScreenPoint getPosition() {
      return this.position;
   }

   public final int getSize() {
      return this.size;
   }

   public final int getDx() {
      return this.dx;
   }

   public final int getDy() {
      return this.dy;
   }

   /**
    * Returns true once per change, then false until the next bounce or setPosition.
    */
   public final boolean consumeChange() {
      boolean wasChanged;
      if(this.changed) {
         this.changed = false;
         wasChanged = true;
      } else {
         wasChanged = false;
      }

      return wasChanged;
   }

   // Advances one step; returns 8 on a paddle hit, 16 on a wall bounce, 4 to 7 when a side is passed, else 32.
   public final int move() {
      this.position.moveX(this.dx);
      this.position.moveY(this.dy);
      int result = 32;
      int ballX = this.position.getScreenX();
      int ballY = this.position.getScreenY();
      int players = PlayerSlots.getMaxPlayers();
      // Flag 4 means heading right, so the right paddle in slot 1 is tested; otherwise it is the
      // left paddle in slot 0.
      if((this.flags & 4) != 0) {
         Paddle rightPaddle;
         int paddleBase = (rightPaddle = PlayerSlots.getSlot(1).getPaddle()).getFace();
         // Contact is only possible once the ball's edge reaches the paddle face.
         if(ballX >= paddleBase - this.radius) {
            if(this.checkBounds(rightPaddle, paddleBase - this.radius, ballY, ballX, players) == 3) {
               // Mirrors the overshoot back in front of the face. Example: face 170, radius 3 and
               // ballX 169 overshoot by 2, so the centre moves to 165.
               int reflected = ballX - (ballX + this.radius - paddleBase << 1);
               this.position.setScreenX(reflected);
               this.dx = -this.dx;
               // The paddle's deflection of -2..2 bends the vertical speed by up to 12 either way.
               this.dy += rightPaddle.getDeflection(ballY) * 6;
               result = 8;
            } else if(ballX >= this.rightLimit) {
               result = 5;
            }
         }
      } else {
         Paddle leftPaddle;
         int paddleBase = (leftPaddle = PlayerSlots.getSlot(0).getPaddle()).getFace();
         if(ballX <= paddleBase + this.radius) {
            if(this.checkBounds(leftPaddle, paddleBase + this.radius, ballY, ballX, players) == 3) {
               // Example: face 10, radius 3 and ballX 12 overshoot by 1, so the centre is placed
               // at 14.
               int reflected = ballX + (paddleBase - (ballX - this.radius) << 1);
               this.position.setScreenX(reflected);
               this.dx = -this.dx;
               this.dy += leftPaddle.getDeflection(ballY) * 6;
               result = 8;
            } else if(ballX <= this.leftLimit) {
               result = 4;
            }
         }
      }

      Paddle paddle;
      int paddleBase;
      // Top and bottom paddles in slots 2 and 3 exist only with four players; otherwise the ball
      // bounces off the wall by flipping dy without correcting its position. A vertical outcome
      // replaces any horizontal one from the same step.
      if((this.flags & 8) != 0) {
         if(players == 4) {
            paddleBase = (paddle = PlayerSlots.getSlot(3).getPaddle()).getFace();
            if(ballY >= paddleBase - this.radius) {
               if(this.checkBounds(paddle, paddleBase - this.radius, ballX, ballY, players) == 3) {
                  int reflected = ballY - (ballY + this.radius - paddleBase << 1);
                  this.position.setScreenY(reflected);
                  this.dy = -this.dy;
                  this.dx += paddle.getDeflection(ballX) * 6;
                  result = 8;
               } else if(ballY >= this.bottomLimit) {
                  result = 7;
               }
            }
         } else if(ballY >= this.bottomLimit) {
            this.dy = -this.dy;
            result = 16;
         }
      } else if(players == 4) {
         paddleBase = (paddle = PlayerSlots.getSlot(2).getPaddle()).getFace();
         if(ballY <= paddleBase + this.radius) {
            if(this.checkBounds(paddle, paddleBase + this.radius, ballX, ballY, players) == 3) {
               int reflected = ballY + (paddleBase - (ballY - this.radius) << 1);
               this.position.setScreenY(reflected);
               this.dy = -this.dy;
               this.dx += paddle.getDeflection(ballX) * 6;
               result = 8;
            } else if(ballY <= this.topLimit) {
               result = 6;
            }
         }
      } else if(ballY <= this.topLimit) {
         this.dy = -this.dy;
         result = 16;
      }

      // Direction flags are refreshed only after a bounce. hitCount counts paddle hits since the last
      // setPosition.
      if(result == 8 || result == 16) {
         this.flags = this.dx > 0?4:1;
         this.flags |= this.dy > 0?8:2;
         this.changed = true;
         if(result == 8) {
            ++this.hitCount;
         }
      }

      this.lastPosition.set(this.position);
      this.fireEvent(2);
      return result;
   }

   private void fireEvent(int evtType) {
      this.fireEvent(new Integer(evtType));
   }

   /**
    * Sends the ball back to the centre with its current velocity.
    */
   public final void refresh() {
      this.restartFromCentre(this.dx, this.dy);
   }

   public final void restartFromCentre(int newDx, int newDy) {
      this.setPosition(new ScreenPoint(50, 50), newDx, newDy);
   }

   /**
    * Moves without any collision test and refreshes the flags, unlike move.
    */
   public final void applyVelocity() {
      this.position.moveX(this.dx);
      this.position.moveY(this.dy);
      this.flags = this.dx > 0?4:1;
      this.flags |= this.dy > 0?8:2;
      this.fireEvent(2);
   }

   public final void randomize() {
      this.start(-1);
   }

   /**
    * Direction -1 selects row 4, where dx always exceeds 20 in magnitude. With two players dy is
    * drawn from -40..40 with no minimum. Example: direction 1 with four players gives dx 20..40
    * and dy -20..20.
    */
   public final void start(int direction) {
      if(direction == -1) {
         direction = 4;
      }

      int players = PlayerSlots.getMaxPlayers();
      int newDy;
      int newDx;
      if(players == 2) {
         newDx = randomBounded(rangesC[direction][0], rangesC[direction][1], rangesC[direction][2]);
         int maxSpeed = 40;
         int minSpeed = -40;
         newDy = randomBounded(minSpeed, maxSpeed, 0);
      } else {
         newDx = randomBounded(rangesA[direction][0], rangesA[direction][1], rangesA[direction][2]);
         newDy = randomBounded(rangesB[direction][0], rangesB[direction][1], rangesB[direction][2]);
      }

      this.restartFromCentre(newDx, newDy);
      // setPosition leaves the flags untouched, so they are set here from the new velocity.
      this.flags = newDx > 0?4:1;
      this.flags |= newDy > 0?8:2;
      this.fireEvent(2);
   }

   /**
    * Resets the hit count and marks a change; it does not update the direction flags.
    */
   public final void setPosition(ScreenPoint newPosition, int newDx, int newDy) {
      this.position = newPosition;
      this.lastPosition.set(this.position);
      this.dx = newDx;
      this.dy = newDy;
      this.changed = true;
      this.hitCount = 0;
      this.fireEvent(2);
   }

   // Bit 1: the ball overlaps the paddle; bit 2: cleared in two-player mode once the ball is out of reach.
   // Out of reach is behind the paddle on the side the ball heads to (flag 4: the right one).
   private int checkBounds(Paddle paddle, int edge, int along, int across, int players) {
      int overlap = 0;
      // Overlap means the ball's span along±radius meets position±half size. Example: position 50,
      // half size 8, radius 3 overlaps for along 39..61.
      if(along + this.radius >= paddle.getMinEdge() && along - this.radius <= paddle.getMaxEdge()) {
         overlap = 1;
      } else {
         // Example: paddle position 50, half size 8, radius 3 and along 70 give a gap of 20 - 8 -
         // 3 = 9.
         this.missGap = Math.abs(along - paddle.getPosition()) - paddle.getHalfSize() - this.radius;
         this.missedPaddleSize = paddle.getSize();
      }

      int result = overlap | 2;
      // Example heading right: with edge 167, radius 3 and thickness 4, bit 2 is cleared once
      // across passes 177, so move no longer counts a hit.
      if(players == 2) {
         if((this.flags & 4) != 0) {
            if(across > edge + this.radius + this.radius + paddle.getThickness()) {
               result &= ~2;
            }
         } else if(across < edge - this.radius - this.radius - paddle.getThickness()) {
            result &= ~2;
         }
      }

      return result;
   }
}
