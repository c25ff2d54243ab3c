public final class Paddle extends Notifier {
   /**
    * Stored at ten times the value that getSizeSetting and setSizeSetting exchange. The default 150
    * reads back as 15, and setSizeSetting(7) stores 70.
    */
   private static int sizeSetting = 150;
   private boolean vertical;
   private int maxPosition;
   private int face;
   private int halfSize;
   private int size;
   private int thickness;
   private int slot;
   private int minPosition;
   private DisplayStateTracker layoutTracker = new DisplayStateTracker();
   private ScreenPoint centre = new ScreenPoint(50, 50);

   public static int getSizeSetting() {
      return sizeSetting / 10;
   }

   public static void setSizeSetting(int value) {
      sizeSetting = value * 10;
   }

   public Paddle(int slot) {
      this.setSlot(slot);
   }

   public final void blink() {
      this.fireEvent(4);
   }

   public final int getMaxEdge() {
      return this.getPosition() + this.halfSize;
   }

   public final int getPosition() {
      // Slots 0 and 1 (vertical) use the Y axis of the centre point, all other slots use X.
      // getRawPosition, applyValue and setRawPosition follow the same split.
      return this.vertical ? this.centre.getScreenY() : this.centre.getScreenX();
   }

   public final int getFace() {
      return this.face;
   }

   public final int getHalfSize() {
      return this.halfSize;
   }

   public final int getSize() {
      return this.size;
   }

   public final int getMinEdge() {
      return this.getPosition() - this.halfSize;
   }

   public final int getThickness() {
      return this.thickness;
   }

   public final ScreenPoint getCentre() {
      return this.centre;
   }

   public final int getRawPosition() {
      return this.vertical ? this.centre.getRawY() : this.centre.getRawX();
   }

   public final int getSlot() {
      return this.slot;
   }

   public final int getDeflection(int ballY) {
      // Maps how far ballY sits above the paddle's low edge to -2..2. Example: position 50, half
      // size 5, size 10, ballY 60 gives 100*15/10/20 = 7.5, which truncates to 7, clamps to 4 and
      // returns 2.
      int deflection = (int)(100.0D * (ballY - (this.getPosition() - this.halfSize)) / this.size / 20.0D);
      if(deflection < 0) {
         deflection = 0;
      } else if(deflection > 4) {
         deflection = 4;
      }

      return deflection - 2;
   }

   public final void reset() {
      this.centre.reset();
      this.fireEvent(3);
   }

   public final boolean isVertical() {
      return this.vertical;
   }

   public final void moveForward(int distance) {
      int newValue;
      // Does nothing and fires no event when already at or above maxPosition, otherwise clamps the
      // sum to maxPosition.
      if((newValue = this.getPosition()) < this.maxPosition) {
         newValue += distance;
         if(newValue > this.maxPosition) {
            newValue = this.maxPosition;
         }

         this.applyValue(newValue);
      }

   }

   public final void moveBackward(int distance) {
      int newValue;
      // Mirror of moveForward: no change at or below minPosition, otherwise clamps the result to
      // minPosition.
      if((newValue = this.getPosition()) > this.minPosition) {
         newValue -= distance;
         if(newValue < this.minPosition) {
            newValue = this.minPosition;
         }

         this.applyValue(newValue);
      }

   }

   private void fireEvent(int evtType) {
      this.fireEvent(new Integer(evtType));
   }

   public final void relayout() {
      // Rebuilds the layout only when the tracker reports a change for the current sizeSetting.
      // This replaces the centre point, so a point taken earlier from getCentre may no longer be the
      // one updated.
      if(this.layoutTracker.hasChanged(sizeSetting)) {
         SlotLayout layout = new SlotLayout(this.slot, sizeSetting);
         this.size = layout.getSize();
         this.halfSize = layout.getHalf();
         this.thickness = layout.getThickness();
         this.minPosition = layout.getMinPosition();
         this.maxPosition = layout.getMaxPosition();
         this.face = layout.getFace();
         this.centre = layout.getCentre();
         this.fireEvent(1);
      } else {
         this.fireEvent(2);
      }

   }

   private void applyValue(int newValue) {
      if(this.vertical) {
         this.centre.setScreenY(newValue);
      } else {
         this.centre.setScreenX(newValue);
      }

      this.fireEvent(3);
   }

   public final void setRawPosition(int rawPosition) {
      if(this.vertical) {
         this.centre.setRawY(rawPosition);
      } else {
         this.centre.setRawX(rawPosition);
      }

      this.fireEvent(3);
   }

   public final void setSlot(int slot) {
      this.slot = slot;
      this.vertical = this.slot == 0 || this.slot == 1;
      this.relayout();
   }
}
