/*
 * Tests the shipped language tables, line reading and the options screen on a phone started once
 * for the class. The first test scans every main source file for calls that take a literal id and
 * checks that each id resolves to text that is neither empty nor "???". It then checks ids 0 to 78
 * and a few formatted results. The options test sets Points through the form and confirms with OK,
 * then discards a change with Back. Finally it destroys the midlet and resets the preferences
 * singleton before reading the values back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Gauge;

import org.junit.BeforeClass;
import org.junit.Test;

public class LanguageTest {
	private static GameScreen screen;

	@BeforeClass
	public static void startPhone() {
		screen = Phone.start();
	}

	@Test
	public void theShippedTablesHoldEveryStringTheCodeAsksFor() throws Exception {
		// Group 2 captures the first argument only when it is an integer literal; calls with any
		// other first argument are not matched.
		Pattern call = Pattern.compile("(getString|formatString|formatPair|showAlert|showTextAlert|showErrorCode"
				+ "|showMessage|quitGame|endGame|dropSlot|kickSlot|makeLabel|getNumber)\\(\\s*(\\d+)");
		for (File source : new File("src/main/java").listFiles()) {
			Matcher ids = call.matcher(new String(Files.readAllBytes(source.toPath()), "UTF-8"));
			while (ids.find()) {
				int id = Integer.parseInt(ids.group(2));
				// Ids passed to getNumber are looked up in the number table, and those of all
				// other calls in the string table.
				String text = ids.group(1).equals("getNumber") ? LanguageStrings.getNumber(id) : LanguageStrings.getString(id);
				assertFalse(source.getName() + " asks for " + id, text.length() == 0 || text.equals("???"));
			}
		}
		for (int id = 0; id <= 78; id++) {
			assertFalse("string " + id, LanguageStrings.getString(id).equals("???"));
		}
		assertEquals("50", LanguageStrings.getNumber(50));
		assertEquals("Points to win: 11", LanguageStrings.formatString(21, "11"));
		assertEquals("Step 1 of 2", LanguageStrings.formatPair(61, "1", "2"));
	}

	@Test
	public void aLessThanSignNearTheEndOfALineStaysOnItsOwnLine() {
		LineReader reader = new LineReader(new ByteArrayInputStream("1 < 2\nend<".getBytes()));
		assertEquals("1 < 2", reader.readLine());
		assertEquals("end<", reader.readLine());
		assertNull(reader.readLine());
	}

	/**
	 * Returns the form item whose label is string 31 followed by a colon, and fails the test if
	 * there is none.
	 */
	private static Gauge points(OptionsScreen options) {
		Form form = options.getForm();
		for (int i = 0; i < form.size(); i++) {
			if (form.get(i).getLabel().equals(LanguageStrings.getString(31) + ":")) {
				return (Gauge) form.get(i);
			}
		}
		throw new AssertionError("no Points item");
	}

	@Test
	public void optionsTakeEffectOnOkSurviveARestartAndBackDiscardsThem() throws Exception {
		OptionsScreen options = LanguageManager.getDictionary();
		points(options).setValue(15);
		new OptionsCommandHandler(options).commandAction(OptionsScreen.getOkCommand(options), options.getForm());
		assertEquals(15, PlayerSlots.getTargetScore());

		points(options).setValue(30);
		new OptionsCommandHandler(options).commandAction(null, options.getForm()); // Back
		assertEquals(15, points(LanguageManager.getDictionary()).getValue());

		PrefsStore.getInstance().putString("NAME", "Zoë");
		screen.getMidlet().destroyApp(true);
		// Sets the private static instance field to null by reflection before POINTS, LANGUAGE and
		// NAME are read back.
		Field store = PrefsStore.class.getDeclaredField("instance");
		store.setAccessible(true);
		store.set(null, null);
		assertEquals(15, PrefsStore.getInstance().getInt("POINTS"));
		assertTrue(PrefsStore.isValueEqual("LANGUAGE", "ENG"));
		assertEquals("Zoë", PrefsStore.getInstance().getString("NAME"));
	}
}
