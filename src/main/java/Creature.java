public final class Creature extends Notifier {
   /**
    * Stored at ten times the value that getDifficulty and setDifficulty exchange. The default 150
    * reads back as 15, and setDifficulty(7) stores 70.
    */
   private static int difficulty = 150;
   private boolean young;
   private int maxValue;
   private int baseStat;
   private int bonus;
   private int scale;
   private int level;
   private int stage;
   private int minValue;
   private DisplayStateTracker judge = new DisplayStateTracker();
   private ScreenPoint stats = new ScreenPoint(50, 50);

   public static int getDifficulty() {
      return difficulty / 10;
   }

   public static void setDifficulty(int value) {
      difficulty = value * 10;
   }

   public Creature(int evolutionStage) {
      this.setStage(evolutionStage);
   }

   public final void sleep() {
      this.fireEvent(4);
   }

   public final int getTotal() {
      return this.getCurrent() + this.bonus;
   }

   public final int getCurrent() {
      // Stages 0 and 1 (young) use the Y axis of the stats point, all other stages use X. getMax,
      // applyValue and train follow the same split.
      return this.young ? this.stats.getScreenY() : this.stats.getScreenX();
   }

   public final int getBase() {
      return this.baseStat;
   }

   public final int getBonus() {
      return this.bonus;
   }

   public final int getScale() {
      return this.scale;
   }

   public final int getDeficit() {
      return this.getCurrent() - this.bonus;
   }

   public final int getLevel() {
      return this.level;
   }

   public final ScreenPoint getStats() {
      return this.stats;
   }

   public final int getMax() {
      return this.young ? this.stats.getRawY() : this.stats.getRawX();
   }

   public final int getType() {
      return this.stage;
   }

   public final int getMoodDelta(int ballY) {
      // Maps how far ballY sits above the paddle's low edge to -2..2. Example: current 50, bonus
      // 5, scale 10, ballY 60 gives 100*15/10/20 = 7.5, which truncates to 7, clamps to 4 and
      // returns 2.
      int moodDelta = (int)(100.0D * (ballY - (this.getCurrent() - this.bonus)) / this.scale / 20.0D);
      if(moodDelta < 0) {
         moodDelta = 0;
      } else if(moodDelta > 4) {
         moodDelta = 4;
      }

      return moodDelta - 2;
   }

   public final void reset() {
      this.stats.reset();
      this.fireEvent(3);
   }

   public final boolean isYoung() {
      return this.young;
   }

   public final void feed(int feedAmount) {
      int newValue;
      // Does nothing and fires no event when already at or above maxValue, otherwise clamps the
      // sum to maxValue.
      if((newValue = this.getCurrent()) < this.maxValue) {
         newValue += feedAmount;
         if(newValue > this.maxValue) {
            newValue = this.maxValue;
         }

         this.applyValue(newValue);
      }

   }

   public final void play(int playAmount) {
      int newValue;
      // Mirror of feed: no change at or below minValue, otherwise clamps the result to minValue.
      if((newValue = this.getCurrent()) > this.minValue) {
         newValue -= playAmount;
         if(newValue < this.minValue) {
            newValue = this.minValue;
         }

         this.applyValue(newValue);
      }

   }

   private void fireEvent(int evtType) {
      this.fireEvent(new Integer(evtType));
   }

   public final void evolve() {
      // Rebuilds the layout only when the tracker reports a change for the current difficulty.
      // This replaces the stats point, so a point taken earlier from getStats may no longer be the
      // one updated.
      if(this.judge.hasChanged(difficulty)) {
         SlotLayout layout = new SlotLayout(this.stage, difficulty);
         this.scale = layout.getSize();
         this.bonus = layout.getHalf();
         this.level = layout.getPivot();
         this.minValue = layout.getCenter();
         this.maxValue = layout.getStart();
         this.baseStat = layout.getEnd();
         this.stats = layout.getDrawable();
         this.fireEvent(1);
      } else {
         this.fireEvent(2);
      }

   }

   private void applyValue(int newValue) {
      if(this.young) {
         this.stats.setScreenY(newValue);
      } else {
         this.stats.setScreenX(newValue);
      }

      this.fireEvent(3);
   }

   public final void train(int trainAmount) {
      if(this.young) {
         this.stats.setRawY(trainAmount);
      } else {
         this.stats.setRawX(trainAmount);
      }

      this.fireEvent(3);
   }

   public final void setStage(int evolutionStage) {
      this.stage = evolutionStage;
      this.young = this.stage == 0 || this.stage == 1;
      this.evolve();
   }
}
