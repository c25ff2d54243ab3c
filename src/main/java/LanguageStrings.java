import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Loads in a language file and a number file.
 * A # in a string marks where arguments are inserted; the character after it
 * selects the argument order.
 */
public final class LanguageStrings {
	private static int stringCount;		// Number of loaded strings
	private static Vector numberTable;	// The number strings, loaded from the file
	private static Vector stringTable;	// The main vector, loaded from the file
	
	/**
	 * Returns whatever follows the marker and the character after it
	 */
	private static String afterMarker( String raw ) {
		String cooked = raw;
		int at;
		if ((at = cooked.indexOf( '#' )) >= 0) {
			if (cooked.length() - 1 >= ( at += 2 )) {
				cooked = cooked.substring( at );
			} else {
				cooked = "";
			}
		}
		return cooked;
	}

	/**
	 * Returns whatever is before the marker
	 */
	private static String beforeMarker( String raw ) {
		String cooked = raw;
		int at;
		if ((at = cooked.indexOf( '#' )) == 0) {
			cooked = "";
		} else if (at > 0) {
			cooked = cooked.substring( 0, at );
		}
		return cooked;
	}

	/**
	 * Retrieves a string from the table and returns it
	 */
	public static String getString(int e) {
		return e < LanguageStrings.stringTable.size() ?
				(String) LanguageStrings.stringTable.elementAt( e ) : "???";
	}
	
	/**
	 * Formats a string from the table and returns it - the argument replaces the marker
	 */
	public static String formatString( int e, String extra ) {
		if (e < LanguageStrings.stringCount) {
			String pure = (String) LanguageStrings.stringTable.elementAt( e );
			String first = beforeMarker( pure );
			first = first + extra;
			pure = first + afterMarker( pure );
			return pure;
		} else {
			return "???";
		}
	}
	
	/**
	 * Formats a string from the table and returns it - the arguments replace the two markers
	 * The strings are used in this order:
	 * a ; b
	 * b ; a
	 */
	public static String formatPair( int e, String wd, String wd2 ) {
		if (e < LanguageStrings.stringCount) {
			// The digit after the first marker selects the argument order
			String pure = (String) LanguageStrings.stringTable.elementAt( e );
			String frst, scnd;
			if (pure.charAt( pure.indexOf('#') + 1 ) == '1') {
				frst = wd;
				scnd = wd2;
			} else {
				frst = wd2;
				scnd = wd;
			}
			String midbit = afterMarker( pure );
			pure = beforeMarker( pure ) + frst;
			pure += beforeMarker( midbit );
			pure += scnd;
			pure += afterMarker( midbit );
			return pure;
		} else {
			return "???";
		}
	}
	
	public static String getNumber(int e) {
		return e <= 50 ? (String) LanguageStrings.numberTable.elementAt( e ) : "???";
	}
	
	/**
	 * Size the tables and read the string and number files
	 */
	public static void load(String language, String numberLanguage) {
		LanguageStrings.stringTable = new Vector( 0x64 );
		LanguageStrings.readLines(LanguageStrings.stringTable, "LANG." + language, "UTF-8");
		LanguageStrings.stringTable.trimToSize();
		LanguageStrings.stringCount = LanguageStrings.stringTable.size();
		LanguageStrings.numberTable = new Vector( 0x64 );
		LanguageStrings.readLines(LanguageStrings.numberTable, "NUMS." + numberLanguage, null);
		LanguageStrings.numberTable.trimToSize();
	}
	
	/**
	 * Reads a file line by line, hiding the complexity in creating the object correctly
	 */
	private static void readLines( Vector output, String fileName, String encoding ) {
		InputStream is = ResourceLoader.openResource( fileName );
		LineReader lr = null;

		try {
			if (encoding == null) {
				lr = new LineReader( is );
			} else {
				lr = new LineReader( is, encoding );
			}
			String store;
			
			while ((store = lr.readLine()) != null) {
				output.addElement( store );
			}
			lr.close();
		} catch (UnsupportedEncodingException exc) {
			return;
		}

	}

}
