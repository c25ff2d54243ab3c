import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Loads and shows an image in a separate thread.
 */
public final class SplashThread extends Thread {

	/** Prefix of image name file. */
	private String baseName;
	/** Delay (msec) to wait after showing the image. */
	private int delay;
	
	public SplashThread(String urlspec, int qual_value) {
		this(urlspec, 2, 100, 0);
	}
	
	private SplashThread(String urlspec, int delay, int un, int deux) {
		this.baseName = urlspec;
		// Seconds are turned into milliseconds, so the public constructor waits 2000 ms.
		this.delay = delay * 1000;
		// The thread starts inside the constructor, so creating the object shows the image.
		start();
	}
	
	public final void run() {
		BaseGameCanvas canvas = BaseGameCanvas.getInstance();
		int w = canvas.getScreenWidth();
		int h = canvas.getScreenHeight();
		// Both sides must be at least 150 px for "big.png", so 176x208 gets big and 128x160 gets
		// small.
		this.baseName += (w >= 150 && h >= 150 ? "big.png" : "small.png");
		try {
			InputStream strm = ResourceLoader.openResource(baseName);
			Image pic;
			try {
				pic = Image.createImage(strm);
			} finally {
				strm.close();
			}
			ImageCanvas helpCanvas = new ImageCanvas(pic);
			BaseGameCanvas.swapDisplayable(helpCanvas);
			sleep(delay);
		} catch (Exception exc) {
		}
	}
}
