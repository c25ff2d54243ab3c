/**
 * Represents a coordinate point that keeps its original position through every display
 * positioning.
 * 
 *  In addition, it offers methods for working with reflections in 4 directions 
 * or rotating of 90° quadrants.
 */
public final class ScreenPoint {
	/** Height of screen. */
	private static int screenHeight;
	/** Width of screen. */
	private static int screenWidth;
	/** Largest horizontal pixel coordinate. */
	private static int rangeX;
	/** Largest vertical pixel coordinate. */
	private static int rangeY;
	/** True X. */
	private int originX;
	/** True Y. */
	private int originY;
	/** Current X. */
	private int x;
	/** Current Y. */
	private int y;

	
	/**
	 * Scales value, given in thousandths of a dimension (0 width, 1 height, 2 smaller, 3 larger,
	 * others the mean), rounded and made odd: 50 on a 240-wide screen gives 12500 / 1000 = 12,
	 * raised to 13; a result of 0 becomes 1.
	 */
	public static int scaleValue(int value, int dim, boolean up) {
		int calc = 0;
		switch (dim) {
			case 1: //Vertical
				calc = screenHeight;
				break;
			case 0: //Horizontal
				calc = screenWidth;
				break;
			case 3: //Large
				calc = screenHeight > screenWidth ? screenHeight : screenWidth;
				break;
			case 2: //Small
				calc = screenHeight < screenWidth ? screenHeight : screenWidth;
				break;
			default:
				calc = (screenHeight + screenWidth ) >> 1;
				break;
		}
		int fin =  (int) (value * calc + 500) / 1000;
		if (fin == 0 || fin % 2 == 0) {
			fin ++;
		}
		return fin;
	}
	
	public static int getScreenHeight() {
		return screenHeight;
	}
	
	public static int getScreenWidth() {
		return screenWidth;
	}

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// Largest pixel index, so a coordinate of 1000 maps onto the last pixel.
		rangeX = screenWidth - 1;
		rangeY = screenHeight - 1;
	}
	
	public ScreenPoint(int _x, int _y) {
		this(_x, _y, false);
	}
	
	/**
	 * Coordinates are kept in thousandths of the screen range, 0 to 1000; without decimals the
	 * inputs are multiplied by 10, so 50 becomes 500, the middle.
	 */
	public ScreenPoint(int _x, int _y, boolean decimals) {
		if (! decimals) {
			_x *= 10;
			_y *= 10;
		}
		originX = x = _x;
		originY = y = _y;
	}
	
	public ScreenPoint(ScreenPoint pt) {
		originX = x = pt.getRawX();
		originY = y = pt.getRawY();
	}

	public final int getMirroredX() {
		return rangeX - getScreenX();
	}
	
	public final int getScreenX() {
		// Rounds to the nearest pixel: x 500 with rangeX 239 gives (119500 + 500) / 1000 = 120.
		return (int) (x * rangeX + 500) / 1000;
	}

	/**
	 * Rotation swaps the axes, scaling y across the horizontal range.
	 */
	public final int getRotatedX() {
		return (int) (y * rangeX + 500) / 1000;
	}
	
	public final int getRawX() {
		return x;

	}
	
	/**
	 * 1000 - y mirrors the coordinate within its range before scaling.
	 */
	public final int getRotatedMirroredX() {
		return (int) ((1000 - y) * rangeX + 500) / 1000;
	}

	public final int getScreenY() {
		return (int) (y * rangeY + 500) / 1000;
	}

	public final int getRotatedMirroredY() {
		return (int) ((1000 - x) * rangeY + 500) / 1000;
	}

	public final int getRawY() {
		return y;

	}
	public final int getRotatedY() {
		return (int) (x * rangeY + 500) / 1000;
	}
	
	/**
	 * Returns to the origin set by the constructors or the setOriginScreen methods; moves and set
	 * leave the origin unchanged.
	 */
	public final void reset() {
		x = originX;
		y = originY;
	}
	
	public final void moveX(int dx) {
		x += dx;
	}
	
	public final void moveY(int dy) {
		y += dy;
	}
	
	public final void setOriginScreenX(int vx) {
		setScreenX(vx);
		originX = x;
	}
	
	public final void setOriginScreenY(int vy) {
		setScreenY(vy);
		originY = y;
	}

	public final void set(ScreenPoint p_temp) {
		x = p_temp.getRawX();
		y = p_temp.getRawY();
	}
	
	public final void setScreenX(int vx) {
		// Inverse of getScreenX: pixel 120 with rangeX 239 gives 120050 / 239 = 502. rangeX must
		// be nonzero, so setScreenSize with a width above 1 must run first.
		x = (int) (vx * 1000 + 50) / rangeX;
	}
	
	public final void setRawX(int rawX) {
		x = rawX;
	}
	
	public final void setScreenY(int vy) {
		y = (int) (vy * 1000 + 50) / rangeY;
	}
	
	public final void setRawY(int rawY) {
		y = rawY;
	}

}
