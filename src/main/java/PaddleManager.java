/**
 * Manages the collection of paddles that can appear on the screen
 */
public final class PaddleManager {
	private static PaddleManager instance;
	public static PaddleManager getInstance() {
		if (instance == null) {
			instance = new PaddleManager();
		}
		return instance;
	}

	/**
	 * Indexed by the game view's direction flags; only rows 3, 6, 9 and 12 exist, each naming two
	 * paddle slots to move, -1 for none.
	 */
	private int[][] slotTable;
	private Metrics[] paddles;
	/**
	 * Counts idle jittered turns, shared by every paddle.
	 */
	private int missCount;

	private PaddleManager() {
		this.paddles = new Metrics[4];
		this.slotTable = new int[0xd][];
		// These starting rows stand until attachPaddle or clearPaddles rewrites them through
		// updateSlots.
		this.slotTable[3] = new int[] { 2, 0 };
		this.slotTable[6] = new int[] { 2, 1 };
		this.slotTable[9] = new int[] { 3, 0 };
		this.slotTable[0xc] = new int[] { 3, 1 };
	}

	/**
	 * Adds a paddle for a player slot and updates the slot mapping
	 */
	public final void attachPaddle(Paddle pds, int slot) {
		// slot must be 0 to 3; a paddle already there is replaced.
		this.paddles[slot] = new Metrics( pds, slot, 30 );
		this.updateSlots();
	}

	/**
	 * Clears all of the configured paddles
	 */
	public final void clearPaddles() {
		for (int i = 0; i < 4; ++i) {
			this.paddles[i] = null;
		}
		this.updateSlots();
	}

	/**
	 * Updates the mapping from screen directions to paddle slots
	 */
	private void updateSlots() {
		// Each direction bit owns one slot: bit 1 slot 0, bit 4 slot 1, bit 2 slot 2, bit 8 slot
		// 3; so flags 9 (8+1) move slots 3 and 0.
		this.slotTable[3][0] = -1;
		this.slotTable[3][1] = -1;
		this.slotTable[6][0] = -1;
		this.slotTable[6][1] = -1;
		this.slotTable[9][0] = -1;
		this.slotTable[9][1] = -1;
		this.slotTable[0xc][0] = -1;
		this.slotTable[0xc][1] = -1;
		if (this.paddles[0] != null) {
			this.slotTable[3][1] = 0;
			this.slotTable[9][1] = 0;
		}
		if (this.paddles[1] != null) {
			this.slotTable[6][1] = 1;
			this.slotTable[0xc][1] = 1;
		}
		if (this.paddles[2] != null) {
			this.slotTable[3][0] = 2;
			this.slotTable[6][0] = 2;
		}
		if (this.paddles[3] != null) {
			this.slotTable[9][0] = 3;
			this.slotTable[0xc][0] = 3;
		}
	}

	/**
	 * Updates the direction a paddle is moving
	 */
	private void movePaddle(Metrics def, ScreenPoint bp, int direction) {
		int mask = def.getDirectionMask();
		Paddle paddle = def.getOwner();
		int dim = def.getPadding();
		int minEdge = paddle.getMinEdge();
		int maxEdge = paddle.getMaxEdge();
		// Masks with bit 1 or 4 follow the ball's Y, others its X.
		int ballPos = (mask & 5) != 0 ? bp.getScreenY() : bp.getScreenX();
		int len = def.getSize();
		int xx = 0;
		// With more than two players the step gets a random offset from -2 to 2.
		if (PlayerSlots.getMaxPlayers() > 2) {
			xx = Bouncer.randomInRange( -2, 2 );
			len += xx;
		}
		int nearEdge = 0;
		// nearEdge 2 moves forward, 1 backward; with the direction bit set the max test comes
		// first, shrunk by dim: maxEdge 80, dim 10, ball at 75 gives 2.
		if ((mask & 0xa) != 0) {
			if ((direction & 4) != 0) {
				if (ballPos > maxEdge - dim) {
					nearEdge = 2;
				} else if (ballPos < minEdge) {
					nearEdge = 1;
				}
			} else if (ballPos < minEdge + dim) {
				nearEdge = 1;
			} else if (ballPos > maxEdge) {
				nearEdge = 2;
			}
		}
		if ((mask & 5) != 0) {
			if ((direction & 8) != 0) {
				if (ballPos > maxEdge - dim) {
					nearEdge = 2;
				} else if (ballPos < minEdge) {
					nearEdge = 1;
				}
			} else if (ballPos < minEdge + dim) {
				nearEdge = 1;
			} else if (ballPos > maxEdge) {
				nearEdge = 2;
			}
		}
		if (nearEdge == 2) {
			paddle.moveForward( len );
		} else if (nearEdge == 1) {
			paddle.moveBackward( len );
		} else if (xx > 0) {
			if (++this.missCount > 3) {
				this.missCount = 0;
				paddle.moveBackward( xx );
			}
		}
	}

	/**
	 * Updates all of the paddles to align with the current game direction
	 */
	public final void updatePaddles() {
		Bouncer gv = GameBootstrap.getGameView();
		int xy;
		int[] slots = this.slotTable[xy = ( gv.getDirectionFlags() )];
		ScreenPoint bp = gv.getPosition();
		int slot;
		if ((slot = slots[0]) != -1) {
			this.movePaddle( this.paddles[slot], bp, xy );
		}
		if ((slot = slots[1]) != -1) {
			this.movePaddle( this.paddles[slot], bp, xy );
		}
	}

}
