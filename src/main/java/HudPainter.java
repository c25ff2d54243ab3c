/**
 * Draws the score line whenever a watched notifier changes. Each shown player's score goes at one
 * of four anchor points, which come from one of two layouts and are remapped to match the screen
 * orientation in ControlState. When the game is finished it first shows a message and pauses the
 * game screen.
 */
public final class HudPainter implements ChangeListener {
   private static final int[] counterclockwiseOrder = new int[]{3, 2, 0, 1};
   private static final int[] clockwiseOrder = new int[]{2, 3, 1, 0};
   private static final int[] mirroredOrder = new int[]{1, 0, 2, 3};
   private ScreenPoint[] leftSlots;
   private ScreenPoint[] rightSlots;
   private TextBuffer canvas;

   public HudPainter(TextBuffer canvas) {
      this.canvas = canvas;
      this.layout();
   }

   public final void layout() {
      this.leftSlots = createSlots(25);
      this.rightSlots = createSlots(41);
   }

   /**
    * Anchors 0 and 1 sit margin*10 from the left and from the right, so margin 25 gives 250 and
    * 750; anchors 2 and 3 are fixed at (50, 10) and (50, 22).
    */
   private static ScreenPoint[] createSlots(int margin) {
      ScreenPoint[] slots;
      (slots = new ScreenPoint[4])[0] = new ScreenPoint(margin * 10, 160, true);
      slots[1] = new ScreenPoint((100 - margin) * 10, 160, true);
      slots[2] = new ScreenPoint(50, 10);
      slots[3] = new ScreenPoint(50, 22);
      return slots;
   }

   public final void paint() {
      if(PlayerSlots.isFinished()) {
         this.canvas.drawCenteredText(LanguageStrings.getString(23));
         GameScreen screen;
         (screen = GameScreen.peekInstance()).pause(true);
      }

      boolean teamMode = PlayerSlots.isTeamMode();
      int color = -1;
      // More than two active players use the wider margin of 41.
      ScreenPoint[] slots = PlayerSlots.countActiveSlots() > 2?this.rightSlots:this.leftSlots;
      this.canvas.fillBand(slots[2].getScreenY(), slots[3].getScreenY());
      boolean alone = GameSession.isAlone();

      int pos;
      for(int slotIndex = 0; slotIndex < 4; ++slotIndex) {
         // Here pos only marks slots 0 and 1, which are the only ones alone mode shows, whether
         // active or not.
         pos = slotIndex == 0 || slotIndex == 1?1:0;
         PlayerSlot slot;
         boolean active = (slot = PlayerSlots.getSlot(slotIndex)).isActive();
         boolean visible = false;
         if(alone) {
            visible = pos != 0;
         } else {
            visible = active;
         }

         if(visible) {
            String text = LanguageStrings.getNumber(slot.getScore());
            int textWidth = this.canvas.textWidth(text);
            // When the screen is turned or mirrored, the slot's anchor is remapped; for example,
            // clockwise sends slot 0 to anchor 2.
            if(!ControlState.isNormal()) {
               if(ControlState.isMirrored()) {
                  pos = mirroredOrder[slotIndex];
               } else if(ControlState.isTurnedCounterclockwise()) {
                  pos = counterclockwiseOrder[slotIndex];
               } else {
                  pos = clockwiseOrder[slotIndex];
               }
            } else {
               pos = slotIndex;
            }

            int x = slots[pos].getScreenX();
            // Anchor 0 right-aligns the score at its point, anchors 2 and 3 centre it, and anchor
            // 1 starts the text at it.
            switch(pos) {
            case 0:
               x -= textWidth;
               break;
            case 2:
            case 3:
               x -= textWidth >> 1;
            }

            // pos is reused as the y coordinate, which drawText takes before x.
            pos = slots[pos].getScreenY();
            if(teamMode) {
               // In team mode slot 0 and the own team's slot are drawn with 255 and the others
               // with 0; otherwise -1 is used.
               color = slotIndex == 0 || slotIndex == PlayerSlots.getMyTeam()?255:0;
            }

            this.canvas.drawText(text, pos, x, color);
         }
      }

      BaseGameCanvas gameCanvas;
      (gameCanvas = BaseGameCanvas.getInstance()).requestRepaint();
      gameCanvas.repaintScreen();
   }

   public final void onChanged(Notifier source, Object event) {
      this.paint();
   }
}
