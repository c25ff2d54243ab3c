public final class PetSlot {
   private boolean active;
   private int count;
   private int level;
   private Creature creature;

   public PetSlot(int level, boolean active) {
      this.level = level;
      this.active = active;
      // The creature's stage follows the slot level; setLevel keeps them in step.
      this.creature = new Creature(level);
   }

   public final Creature getCreature() {
      return this.creature;
   }

   public final int getCount() {
      return this.count;
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean isActive() {
      return this.active;
   }

   public final void reset() {
      this.count = 0;
      this.creature.reset();
   }

   public final int nextCount() {
      // Pre-increment, so the first call returns 1.
      return ++this.count;
   }

   public final void setLevel(int level) {
      this.level = level;
      this.creature.setStage(level);
   }

   public final void setActive(boolean active) {
      this.active = active;
      // Paddles are refreshed on every call, even when the flag does not change.
      GameBootstrap.refreshPaddles();
   }

   public final void setCount(int count) {
      this.count = count;
   }
}
