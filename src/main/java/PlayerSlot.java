/**
 * Holds one player's id, score and active flag, together with a paddle whose slot matches the id;
 * changing the active flag refreshes the paddles through GameBootstrap.
 */
public final class PlayerSlot {
   private boolean active;
   private int count;
   private int level;
   private Paddle paddle;

   public PlayerSlot(int level, boolean active) {
      this.level = level;
      this.active = active;
      // The paddle's slot follows the player id; setPlayerId keeps them in step.
      this.paddle = new Paddle(level);
   }

   public final Paddle getPaddle() {
      return this.paddle;
   }

   public final int getScore() {
      return this.count;
   }

   public final int getPlayerId() {
      return this.level;
   }

   public final boolean isActive() {
      return this.active;
   }

   /**
    * Clears the score and resets the paddle's centre point, which fires the paddle's position
    * event.
    */
   public final void reset() {
      this.count = 0;
      this.paddle.reset();
   }

   /**
    * Returns the score after the increment, so the first point gives 1.
    */
   public final int addPoint() {
      return ++this.count;
   }

   /**
    * Moving the paddle to the new slot relayouts it, and ids 0 and 1 make it vertical.
    */
   public final void setPlayerId(int level) {
      this.level = level;
      this.paddle.setSlot(level);
   }

   public final void setActive(boolean active) {
      this.active = active;
      GameBootstrap.refreshPaddles();
   }

   public final void setScore(int count) {
      this.count = count;
   }
}
