import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Chooses the language: reads the list of languages, lets the user pick one while none is stored,
 * loads its strings, and hands out the options form built in it.
 *
 * <p>Each line of the resource LANGS names a language: its code, the code of its number table and
 * its name, separated by spaces.</p>
 */
public final class LanguageManager {
	/** One Setting per language: label the name, value the number table, key the code. */
	private static Vector languages;
	private static String current;
	private static OptionsScreen dictionary;
	private static String dictionaryLanguage;

	/**
	 * Loads the tables of the stored LANGUAGE; while none is stored, the user picks one (or the only
	 * one is taken) and it is stored.
	 */
	public static void loadLanguages() {
		if (languages == null) {
			languages = new Vector();
			try {
				LineReader reader = new LineReader(ResourceLoader.openResource("LANGS"), "UTF-8");
				String line;
				while ((line = reader.readLine()) != null) {
					Tokenizer tokens = new Tokenizer(line, " ");
					if (tokens.hasMore()) {
						String code = tokens.nextToken();
						String numbers = tokens.nextToken();
						languages.addElement(new Setting(tokens.nextToken(), numbers, code, true));
					}
				}
				reader.close();
			} catch (UnsupportedEncodingException e) {
				// no UTF-8: no language
			}
		}
		PrefsStore prefs = PrefsStore.getInstance();
		int index = indexOf(prefs.getString("LANGUAGE"));
		if (index < 0) {
			index = 0;
			if (languages.size() > 1) {
				ListPicker picker = new ListPicker();
				picker.start();
				try {
					picker.join();
				} catch (InterruptedException e) {
				}
				index = picker.getSelected();
			}
			prefs.putString("LANGUAGE", getNameAt(index));
		}
		if (!getNameAt(index).equals(current)) {
			current = getNameAt(index);
			LanguageStrings.load(current, ((Setting) languages.elementAt(index)).getValue());
		}
	}

	private static int indexOf(String code) {
		for (int i = 0; i < languages.size(); i++) {
			if (getNameAt(i).equals(code)) {
				return i;
			}
		}
		return -1;
	}

	/** The names of the languages, in the order of getNameAt. */
	public static String[] getLanguageNames() {
		String[] names = new String[languages.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = ((Setting) languages.elementAt(i)).getLabel();
		}
		return names;
	}

	public static int indexOfCurrent() {
		return indexOf(current);
	}

	/** The code of a language, as LANGUAGE stores it and the resource names end. */
	public static String getNameAt(int index) {
		return ((Setting) languages.elementAt(index)).getKey();
	}

	public static String getCurrentName() {
		return current;
	}

	/**
	 * The options form in the current language, its items showing the stored values.
	 */
	public static OptionsScreen getDictionary() {
		if (dictionary == null || !current.equals(dictionaryLanguage)) {
			dictionary = new OptionsScreen(current);
			dictionaryLanguage = current;
		} else {
			dictionary.loadValues();
		}
		return dictionary;
	}
}
