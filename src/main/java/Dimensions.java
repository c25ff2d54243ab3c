/**
 * Encapsulates drawing/physics dimensions for graphic elements
 */
public final class Dimensions {
	// Slot labels
	private static int slotZero = 0;
	private static int slotOne = 1;
	private static int slotTwo = 2;
	private static int slotThree = 3;
	private static int slotFour = 4;
	private static int slotFive = 5;
	private static int slotSix = 6;
	
	private static int[] slots = { 0, 0, 1, 0, 0, 0, 0 };
	
	/*
	 * Positions within a layout row; each row picks the slots that supply
	 * the values read in the constructor.
	 */
	private static int typeSlot = 2;
	private static int angleSlot = 3;
	private static int speedSlot = 4;
	private static int stateSlot = 5;
	
	private static int[][] layoutTable = {
		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFour,  slotSix },
		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFive,  slotSix },
		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFive },
		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFour },

		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFive,  slotSix },
		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFour,  slotSix },
		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFour },
		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFive },

		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFour },
		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFour },
		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFour,  slotSix },
		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFive,  slotSix },

		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFive },
		{ slotOne,  slotZero,  slotThree,  slotTwo,  slotSix,  slotFive },
		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFive,  slotSix },
		{ slotZero,  slotOne,  slotTwo,  slotThree,  slotFour,  slotSix }
	};

	// The object fields derived from the slots
	private int primary;
	private int tertiary;
	private int secondary;
	private int quaternary;

		/**
		 * Sets up the data fields for a graphical element
		 */
		public Dimensions( int major, int minor, int modifier ) {
			int[] lay = layoutTable[( major << 2 ) + modifier];
			slots[slotZero] = ScreenPoint.getScreenHeight();
			slots[slotOne] = ScreenPoint.getScreenWidth();
			int tmp = ScreenPoint.scaleValue( 20, slots[lay[angleSlot]], true );
			slots[slotFive] = tmp - 1;
			int tmp2 = ScreenPoint.scaleValue( minor, slots[lay[typeSlot]], true );

			slots[slotSix] = tmp2 >> 1;
			this.tertiary = slots[lay[speedSlot]];
			this.quaternary = slots[lay[stateSlot]];

			if (lay[typeSlot] == slotTwo) {
				this.primary = tmp;
				this.secondary = tmp2;
			} else {
				this.primary = tmp2;
				this.secondary = tmp;
			}
		}

	/**
	 * Getter for the primary metric
	 */
	public final int getPrimary() {
		return this.primary;
	}

	/**
	 * Getter for the tertiary metric
	 */
	public final int getTertiary() {
		return this.tertiary;
	}

	/**
	 * Getter for the secondary metric
	 */
	public final int getSecondary() {
		return this.secondary;
	}

	/**
	 * Getter for the quaternary metric
	 */
	public final int getQuaternary() {
		return this.quaternary;
	}
}
