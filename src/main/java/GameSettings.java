/*
 * Carries game options (speed, player limit, points, win-by-two flag and paddle size), either read
 * from a PacketChannel or taken from the stored preferences, and applies or serializes them.
 * process writes the values into the preference overlay and refreshes the game screen, while
 * encode writes the same fields in the same order and widths as the reading constructor: 2 bytes
 * for speed and 1 byte for each of the rest, six bytes in all, matching the 6 passed to
 * beginWrite.
 */
import java.io.IOException;

public class GameSettings extends Packet
{
    private boolean winBy2;
    private int points;
    private int speed;
    private int maxPlayers;
	private int paddleSize;

    public GameSettings(PacketChannel reader) throws IOException
    {
        super(reader);
        // Field order and byte widths here must match encode.
        speed = readInt(2);
        maxPlayers = readInt(1);
        points = readInt(1);
        winBy2 = readInt(1) == 1;
        paddleSize = readInt(1);
    }

    public GameSettings(int direction)
    {
        super(direction);
		PrefsStore store = PrefsStore.getInstance();
		speed = store.getInt("SPEED");
		maxPlayers = store.getInt("MAXPLAYERS");
		points = store.getInt("POINTS");
		// The flag is true only when the stored value equals YES.
		winBy2 = PrefsStore.isValueEqual("WINBY2", "YES");
		paddleSize = store.getInt("PADDLE SIZE");
    }

    /** Apply the settings as overlay preferences and update the game screen. */
    protected final void saveSettings()
    {
       	PrefsStore store = PrefsStore.getInstance();

       	// Enabling creates a fresh overlay table, so earlier overlay values are discarded; the
       	// puts below land only in that overlay and are not saved to the record store.
       	store.setOverlayEnabled(true);
		store.putOverlayInt("SPEED", speed);
		store.putOverlayInt("PADDLE SIZE", paddleSize);
    	store.putOverlayInt("MAXPLAYERS", maxPlayers);
		store.putOverlayInt("POINTS", points);
		GameScreen gameScreen = GameScreen.peekInstance();
		gameScreen.applyOptions();
		GameScreen.showRoleMessage(winBy2);
    }

    public void process()
    {
    	saveSettings();
        GameScreen.peekInstance().refreshUi();
    }

    public byte[] toBytes()
    {
        return encode(11);
    }

    protected final byte[] encode(int type)
    {
    	beginWrite(type, 6);
        writeInt(speed, 2);
        writeInt(maxPlayers, 1);
        writeInt(points, 1);
        writeInt(winBy2 ? 1 : 0, 1);
        writeInt(paddleSize, 1);
        return finish();
    }
}
