/*
 * Draws centred, wrapped lines of text into an off-screen image and shows it as a sprite layer
 * placed at a percentage of the screen height. initLayout sizes the image to maxLines lines of the
 * small proportional font, then builds a new image and sprite. A layer fetched earlier from
 * getLayer is therefore no longer the one updated. Callers clear the buffer and then draw lines,
 * and each draw hands the buffer to the sprite again.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class MessageBanner {
    private int backgroundColor;
    private int lineHeight;
    private int defaultColor;
    private int maxLines;
    private int pixelHeight;
    private int width;
    private int topPercent;
    private int refY;
    private Font boldFont;
    private Font plainFont;
    private Image buffer;
    private Sprite sprite;

    public MessageBanner(int width, int height, int backgroundColor, int defaultColor, int topPercent, int maxLines) {
        this.backgroundColor = backgroundColor;
        this.defaultColor = defaultColor;
        this.maxLines = maxLines;
        this.topPercent = topPercent;
        this.initLayout(width, height);
    }

    public final void clearBuffer() {
        Graphics graphics;
        (graphics = this.buffer.getGraphics()).setColor(this.backgroundColor);
        graphics.fillRect(0, 0, this.width, this.pixelHeight);
    }

    public final void drawText(String text, int line) {
        this.drawWrapped(text, 0, this.defaultColor, false);
    }

    /**
     * A negative color means the default. Text wider than 90% of the width is split once at the
     * space nearest the middle. The first part recurses and may split again, and the rest goes on
     * the line after it. Returns the line after the last one drawn.
     */
    public final int drawWrapped(String text, int line, int color, boolean bold) {
        if (color < 0) {
            color = this.defaultColor;
        }

        Font font = !bold ? this.plainFont : this.boldFont;
        // Lines may use 90% of the width, e.g. width 240 gives 216.
        int maxWidth = 90 * this.width / 100;
        int stringWidth;
        if ((stringWidth = font.stringWidth(text)) > maxWidth) {
            // The search starts at the middle character and moves outward, checking mid - offset
            // before mid + offset, so ties go to the left space. offset stays below mid, which
            // keeps mid + offset inside the string.
            int mid = text.length() / 2;
            int space = -1;

            int offset;
            for(offset = 0; space == -1 && offset < mid; ++offset) {
                if (text.charAt(mid - offset) == ' ') {
                    space = mid - offset;
                } else if (text.charAt(mid + offset) == ' ') {
                    space = mid + offset;
                }
            }

            // A long text with no space near enough stays on one line, wider than the limit.
            if (space != -1) {
                line = this.drawWrapped(text.substring(0, space), line, color, bold);
                text = text.substring(space + 1);
                stringWidth = font.stringWidth(text);
            }
        }

        // Centres the line; text wider than the buffer gets a negative x.
        int x = this.width - stringWidth >> 1;
        Graphics graphics;
        (graphics = this.buffer.getGraphics()).setFont(font);
        graphics.setColor(color);
        if (line > this.maxLines) {
            line = this.maxLines;
        }

        graphics.drawString(text, x, line * this.lineHeight, Graphics.TOP | Graphics.LEFT);
        this.sprite.setImage(this.buffer, this.width, this.pixelHeight);
        return line + 1;
    }

    public final Layer getLayer() {
        return this.sprite;
    }

    public final void initLayout(int width, int height) {
        this.plainFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.boldFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
        this.lineHeight = this.plainFont.getHeight();
        this.pixelHeight = this.maxLines * this.lineHeight;
        this.width = width;
        this.buffer = GameScreen.createImage(this.width, this.pixelHeight, this.backgroundColor);
        // For example, topPercent 25 on a 320-pixel screen puts the banner's top at y 80.
        this.refY = this.topPercent * height / 100;
        this.sprite = new Sprite(this.buffer);
        // The reference pixel is the top-left corner, so refY is the banner's top edge.
        this.sprite.defineReferencePixel(0, 0);
        this.sprite.setRefPixelPosition(0, this.refY);
    }
}
