/**
 * Geometry of the paddle in one slot, in screen pixels. Slots 0 and 1 are the side paddles that
 * move along y (0 at the left edge, 1 at the right), slots 2 and 3 the ones that move along x (2 at
 * the top, 3 at the bottom). The sizes follow Dimensions, so the drawn paddle is the one the ball
 * meets.
 */
public final class SlotLayout {
	private int size;
	private int half;
	private int pivot;
	private int center;
	private int start;
	private int end;
	private ScreenPoint drawable;

	/**
	 * difficulty is the paddle length in thousandths of the side it moves along; the thickness is
	 * 20 thousandths of the other side.
	 */
	public SlotLayout(int stage, int difficulty) {
		boolean young = stage == 0 || stage == 1;
		boolean far = stage == 1 || stage == 3;
		this.size = ScreenPoint.scaleValue(difficulty, young ? 1 : 0, true);
		this.pivot = ScreenPoint.scaleValue(20, young ? 0 : 1, true);
		this.half = this.size >> 1;
		// The centre stays half a paddle away from both ends of its axis.
		int along = (young ? ScreenPoint.getLevelA() : ScreenPoint.getLevelB()) - 1;
		this.center = this.half;
		this.start = along - this.half;
		// The paddle's back lies on the screen edge; its face is the line the ball bounces off.
		int across = far ? (young ? ScreenPoint.getLevelB() : ScreenPoint.getLevelA()) - 1 : 0;
		this.end = far ? across - this.pivot + 1 : this.pivot - 1;
		this.drawable = new ScreenPoint(50, 50);
		if (young) {
			this.drawable.setOriginScreenX(across);
		} else {
			this.drawable.setOriginScreenY(across);
		}
	}

	/** Length of the paddle. */
	public final int getSize() {
		return this.size;
	}

	/** Half the length: the ends lie this far from the centre. */
	public final int getHalf() {
		return this.half;
	}

	/** Thickness of the paddle. */
	public final int getPivot() {
		return this.pivot;
	}

	/** Lowest position of the centre. */
	public final int getCenter() {
		return this.center;
	}

	/** Highest position of the centre. */
	public final int getStart() {
		return this.start;
	}

	/** The face line, across the paddle's axis. */
	public final int getEnd() {
		return this.end;
	}

	/** The point the paddle is drawn at; reset brings it back to its start. */
	public final ScreenPoint getDrawable() {
		return this.drawable;
	}
}
