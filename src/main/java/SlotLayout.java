/**
 * Geometry of the paddle in one slot, in screen pixels. Slots 0 and 1 are the side paddles that
 * move along y (0 at the left edge, 1 at the right), slots 2 and 3 the ones that move along x (2 at
 * the top, 3 at the bottom). The sizes follow Dimensions, so the drawn paddle is the one the ball
 * meets.
 */
public final class SlotLayout {
	private int size;
	private int half;
	private int thickness;
	private int minPosition;
	private int maxPosition;
	private int face;
	private ScreenPoint centre;

	/**
	 * sizeSetting is the paddle length in thousandths of the side it moves along; the thickness is
	 * 20 thousandths of the other side.
	 */
	public SlotLayout(int slot, int sizeSetting) {
		boolean vertical = slot == 0 || slot == 1;
		boolean far = slot == 1 || slot == 3;
		this.size = ScreenPoint.scaleValue(sizeSetting, vertical ? 1 : 0, true);
		this.thickness = ScreenPoint.scaleValue(20, vertical ? 0 : 1, true);
		this.half = this.size >> 1;
		// The centre stays half a paddle away from both ends of its axis.
		int along = (vertical ? ScreenPoint.getScreenHeight() : ScreenPoint.getScreenWidth()) - 1;
		this.minPosition = this.half;
		this.maxPosition = along - this.half;
		// The paddle's back lies on the screen edge; its face is the line the ball bounces off.
		int across = far ? (vertical ? ScreenPoint.getScreenWidth() : ScreenPoint.getScreenHeight()) - 1 : 0;
		this.face = far ? across - this.thickness + 1 : this.thickness - 1;
		this.centre = new ScreenPoint(50, 50);
		if (vertical) {
			this.centre.setOriginScreenX(across);
		} else {
			this.centre.setOriginScreenY(across);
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
	public final int getThickness() {
		return this.thickness;
	}

	/** Lowest position of the centre. */
	public final int getMinPosition() {
		return this.minPosition;
	}

	/** Highest position of the centre. */
	public final int getMaxPosition() {
		return this.maxPosition;
	}

	/** The face line, across the paddle's axis. */
	public final int getFace() {
		return this.face;
	}

	/** The point the paddle is drawn at; reset brings it back to its maxPosition. */
	public final ScreenPoint getCentre() {
		return this.centre;
	}
}
