public final class ControlState extends Notifier {
   private static boolean mirrored = false;
   private static boolean turnedCounterclockwise = false;
   private static boolean turnedClockwise = false;
   private static int lastCode = -1;
   private static ControlState instance = null;

   /**
    * At most one flag ends up set. In slots 0 and 1, the field is mirrored when the slot differs
    * from the side (LEFT is 0). Slot 2 with side 1, or slot 3 with side 0, turns it clockwise. Any
    * other slot turns it counterclockwise.
    */
   public static void refresh() {
      int slot = PlayerSlots.getCurrentSlotIndex();
      int side = PrefsStore.isValueEqual("DEFEND", "LEFT")?0:1;
      turnedClockwise = turnedCounterclockwise = mirrored = false;
      if(slot == 0 || slot == 1) {
         mirrored = slot != side;
      } else if((slot == 2 && side == 1) || (slot == 3 && side == 0)) {
         turnedClockwise = true;
      } else {
         turnedCounterclockwise = true;
      }

      int code = getCode();
      // The first refresh only records the code. getInstance must have run before a later change
      // fires.
      if(lastCode != -1 && lastCode != code) {
         instance.fireEvent(new Integer(100));
      }

      lastCode = code;
   }

   public static ControlState getInstance() {
      if(instance == null) {
         instance = new ControlState();
      }

      return instance;
   }

   public static int getState() {
      byte state;
      if(mirrored) {
         state = 1;
      } else if(turnedCounterclockwise) {
         state = 2;
      } else if(turnedClockwise) {
         state = 3;
      } else {
         state = 0;
      }

      return state;
   }

   /**
    * The state goes in bit 3 and up, the player count below. State 2 with 3 players gives 19.
    */
   public static int getCode() {
      return (getState() << 3) + GameSession.getPlayerCount();
   }

   public static boolean isTurnedCounterclockwise() {
      return turnedCounterclockwise;
   }

   public static boolean isNormal() {
      return !mirrored && !turnedCounterclockwise && !turnedClockwise;
   }

   public static boolean isMirrored() {
      return mirrored;
   }

   public static boolean isTurnedClockwise() {
      return turnedClockwise;
   }
}
