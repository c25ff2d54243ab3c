/*
 * Draws bold medium proportional text onto an off-screen image the size of the owner's screen and
 * hands that image to baseSprite after each change. A separate overlay sprite starts hidden and
 * can be replaced through setOverlay. startBlink starts a BlinkThread with the owner and this
 * buffer.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class TextBuffer 
{
  private int defaultTextColor;
  private Font font;
  private int color;
  private int width;
  private int height;
  private Image buffer;
  private Sprite baseSprite;
  private Sprite overlay;
  private BaseGameCanvas owner;
    
  public TextBuffer(BaseGameCanvas owner, int color, 
                    int unused) 
  {
    this.owner = owner;
    this.color = color;
    defaultTextColor = 0;
    int face = Font.FACE_PROPORTIONAL;
    int style = Font.STYLE_BOLD;
    int size = Font.SIZE_MEDIUM;
    font = Font.getFont(face, style, size);
    initSprites();
  }
 
  public final int textWidth(String text)
  {
    return font.stringWidth(text);
  }
  
  public final void drawCenteredText(String message)
  {
    // Text top at 38 percent of the height: a height of 320 gives 12160 / 100 = 121.
    int position = height * 38 / 100;
    int textWidth = width;
    
    int leftEdge = 1;
    String upped = message.toUpperCase();
    // The shift binds more loosely than the minus, so this is (width - textWidth) / 2: a width of
    // 240 and text 100 wide give x = 70; wider text gets a negative x.
    int x = textWidth - textWidth(upped) >> leftEdge;
    // drawText takes y before x, with -1 selecting the default color.
    drawText(upped, position, x, -1);
  }
  
  public final void clear()
  {
    Graphics graphics = buffer.getGraphics();
    graphics.setColor(color);
    graphics.fillRect(0, 0, width, height);
    baseSprite.setImage(buffer, width, height);
  }
  
  public final void fillBand(int startY, int endY)
  {
    Graphics graphics = buffer.getGraphics();
    graphics.setColor(color);
    int topX = 0;
    // Covers startY to endY plus one font line, so endY is the top of the last line: startY 10,
    // endY 40 and font height 15 fill 45 pixels.
    int bandHeight = endY - startY + font.getHeight();
    graphics.fillRect(topX, startY, width, bandHeight);
    baseSprite.setImage(buffer, width, height);
  }
  
  public final void drawText(String message, int yPosition,
                             int xPosition, int textColor)
  {
    Graphics graphics = buffer.getGraphics();
    graphics.setFont(font);
    
    // -1 selects defaultTextColor, set to 0 (black) in the constructor.
    if (textColor == -1)
    {
      textColor = defaultTextColor;
    }
    
    graphics.setColor(textColor);
    int anchor = Graphics.TOP | Graphics.LEFT;
    graphics.drawString(message, xPosition, yPosition, anchor);
    baseSprite.setImage(buffer, width, height);
  }
  
  public final void startBlink(int color, 
                               int count)
  {
    new BlinkThread(owner, this, color, count).start();
  }
  
  public final Layer getOverlay()
  {
    return overlay;
  }
  
  public final Layer getBaseLayer()
  {
    return baseSprite;
  }
  
  /**
   * Recreates the buffer and both sprites at the owner's current screen size, discarding drawn
   * text and any sprite set through setOverlay. Layers obtained earlier from getBaseLayer or
   * getOverlay still refer to the old sprites.
   */
  public final void initSprites()
  {
    width = owner.getScreenWidth();
    height = owner.getScreenHeight();
    buffer = GameScreen.createSolidImage(width, height, color);
    baseSprite = new Sprite(buffer);
    Image image = GameScreen.createSolidImage(width, height, 255);
    overlay = new Sprite(image);
    overlay.setVisible(false);
  }
  
  final void setOverlay(Sprite sprite)
  {
    overlay = sprite;
  }
}
