public final class ControlState extends Notifier {
   private static boolean reversedInput = false;
   private static boolean pendingSwitch = false;
   private static boolean bonusRound = false;
   private static int lastCode = -1;
   private static ControlState instance = null;

   /**
    * At most one flag ends up set. In slots 0 and 1, input is reversed when the slot differs from
    * the side (LEFT is 0). Slot 2 with side 1, or slot 3 with side 0, is bonus. Any other slot is
    * a pending switch.
    */
   public static void refresh() {
      int slot = PlayerSlots.getCurrentSlotIndex();
      int side = PrefsStore.isValueEqual("DEFEND", "LEFT")?0:1;
      bonusRound = pendingSwitch = reversedInput = false;
      if(slot == 0 || slot == 1) {
         reversedInput = slot != side;
      } else if((slot == 2 && side == 1) || (slot == 3 && side == 0)) {
         bonusRound = true;
      } else {
         pendingSwitch = true;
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
      if(reversedInput) {
         state = 1;
      } else if(pendingSwitch) {
         state = 2;
      } else if(bonusRound) {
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

   public static boolean isPendingSwitch() {
      return pendingSwitch;
   }

   public static boolean isNormal() {
      return !reversedInput && !pendingSwitch && !bonusRound;
   }

   public static boolean isReversed() {
      return reversedInput;
   }

   public static boolean isBonus() {
      return bonusRound;
   }
}
