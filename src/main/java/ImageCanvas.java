/*
 * Canvas that clears to white and draws one image centered, taking its size from the
 * BaseGameCanvas singleton rather than from itself.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImageCanvas extends Canvas 
{
  private Image image;
    
  public ImageCanvas(Image image)
  {
    this.image = image;
  }
  
  public final void paint(Graphics graphics)
  {
    BaseGameCanvas canvas = BaseGameCanvas.getInstance();
    int imageWidth = canvas.getWidth();
    int imageHeight = canvas.getHeight();
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, imageWidth, imageHeight);
    // The HCENTER|VCENTER anchor puts the image's midpoint at the center, so an image larger than
    // the screen is cropped equally on each side.
    graphics.drawImage(image, imageWidth / 2, 
                      imageHeight / 2, Graphics.HCENTER | 
                      Graphics.VCENTER);
  }
}
