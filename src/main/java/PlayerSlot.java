public final class PlayerSlot {
   private boolean active;
   private int score;
   private int playerId;
   private Paddle paddle;

   public PlayerSlot(int playerId, boolean active) {
      this.playerId = playerId;
      this.active = active;
      // The paddle's slot follows the player id; setPlayerId keeps them in step.
      this.paddle = new Paddle(playerId);
   }

   public final Paddle getPaddle() {
      return this.paddle;
   }

   public final int getScore() {
      return this.score;
   }

   public final int getPlayerId() {
      return this.playerId;
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void reset() {
      this.score = 0;
      this.paddle.reset();
   }

   public final int addPoint() {
      // Pre-increment, so the first call returns 1.
      return ++this.score;
   }

   public final void setPlayerId(int playerId) {
      this.playerId = playerId;
      this.paddle.setSlot(playerId);
   }

   public final void setActive(boolean active) {
      this.active = active;
      // Paddles are refreshed on every call, even when the flag does not change.
      GameBootstrap.refreshPaddles();
   }

   public final void setScore(int score) {
      this.score = score;
   }
}
