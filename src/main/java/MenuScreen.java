/**
 * Encapsulates the common settings of the server/client/startup game menus
 */
public abstract class MenuScreen extends TextScreen implements ChangeListener {
	private int maxLine;
	private int baseIndex;
	private BluetoothDiscoverable listener;
	
	/**
	 * Sets up the prefixes and header lines
	 */
	public MenuScreen( int title ) {
		disableScroll(false);

		setPrefix(0, 0, "LC0000A0");
		setPrefix(1, 0xa, "M");

		setLine( 0, LanguageStrings.getString(54), null );
		setLine( 2, LanguageStrings.getString(title) + "... #", null );
		
		startWork(2);
		baseIndex = 3;
	}

	public abstract void onChanged( Notifier notifier, Object data );
	

	/**
	 * Common way to exit the screen
	 */
	protected final void goBack() {
		if (listener != null) {
			listener.stop();
		}
		super.goBack();
	}

	/**
	 * Sets the object that is stopped when the screen is left
	 */
	protected final void setListener( BluetoothDiscoverable bluetooth ) {
		listener = bluetooth;
	}
	
	/**
	 * Provides easy access to the underlying line methods for extenders
	 */
	protected final void addLine( int line, String text ) {
		setLine( line, text, null );
	}
	
	/**
	 * Provides easy access to the underlying line method for extenders
	 */
	protected final void setLine( int line, String text, String what ) {
		super.setLine( baseIndex + line, text, what );
		clampScroll();
		if (line > maxLine) {
			maxLine = line;
		}
	}

}
