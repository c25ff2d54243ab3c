/*
 * Checks the two text views on the running phone. The first opens About from the command menu and
 * reads the ScrollTextCanvas lines through reflection. It checks the large blue title, that no
 * markup braces remain, that each line fits the width and that the body wraps. Back must then show
 * the game screen again. The second draws a long string into a three-line MessageBanner and reads
 * its buffer image back. It checks that wrapping reaches the third line.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class TextScreenTest {
	private static GameScreen screen;

	@BeforeClass
	public static void startPhone() {
		screen = Phone.start();
	}

	/**
	 * Reads a private field of the canvas by name; a renamed field makes this throw.
	 */
	private static Object field(ScrollTextCanvas owner, String name) throws Exception {
		Field field = ScrollTextCanvas.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void aboutShowsItsTextInTheMarkedFontsAndColoursWrappedToTheScreenThenBackReturns() throws Exception {
		CommandMenu.itemAt(0).activate(); // About
		Display display = Display.getDisplay(screen.getMidlet());
		assertTrue(Phone.waitFor(() -> display.getCurrent() instanceof ScrollTextCanvas));
		ScrollTextCanvas about = (ScrollTextCanvas) display.getCurrent();
		Vector<?> lines = (Vector<?>) field(about, "lines");
		FontLabel title = (FontLabel) lines.elementAt(0);
		assertEquals("Bongo", title.getText());
		assertEquals(Font.SIZE_LARGE, title.getFont().getSize());
		assertEquals(0x0000A0, title.getStyle());
		int words = 0;
		for (int i = 1; i < lines.size(); i++) {
			FontLabel line = (FontLabel) lines.elementAt(i);
			// A brace left in the text would mean a font or colour mark was not consumed.
			assertEquals(-1, line.getText().indexOf('{'));
			assertTrue(line.getText(), line.getFont().stringWidth(line.getText()) <= about.getWidth());
			// Counts non-empty lines in the small font, which are the wrapped body text.
			words += line.getText().length() > 0 && line.getFont().getSize() == Font.SIZE_SMALL ? 1 : 0;
		}
		// The two paragraphs of ABOUT.ENG take more lines than they are long.
		assertTrue(words > 2);

		// A null command is handled as Back here.
		about.commandAction(null, about); // Back
		assertTrue(Phone.waitFor(screen::isShown));
	}

	@Test
	public void aPopupLineWhoseFirstHalfWrapsAgainGoesOnTheThirdLine() throws Exception {
		MessageBanner banner = new MessageBanner(screen.getWidth(), screen.getHeight(), 0xFFFFFF, 0, 0, 3);
		banner.clearBuffer();
		banner.drawWrapped("one two three four five six seven eight nine ten eleven twelve thirteen fourteen", 0, -1, false);
		Field field = MessageBanner.class.getDeclaredField("buffer");
		field.setAccessible(true);
		Image buffer = (Image) field.get(banner);
		// The buffer's height is split into three equal lines, matching the 3 passed to the
		// banner.
		int width = buffer.getWidth(), lineHeight = buffer.getHeight() / 3;
		int[] third = new int[width * lineHeight];
		// Copies only the third band, from y = 2 * lineHeight, into the array.
		buffer.getRGB(third, 0, width, 0, 2 * lineHeight, width, lineHeight);
		int ink = 0;
		for (int pixel : third) {
			// Any pixel that is not white, alpha masked off, counts as drawn text.
			ink += (pixel & 0xFFFFFF) != 0xFFFFFF ? 1 : 0;
		}
		assertTrue(ink > 0);
	}
}
