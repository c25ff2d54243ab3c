/*
 * Lets a sound source register a MIDP PlayerListener for its players.
 */
import javax.microedition.media.PlayerListener;

public interface Listenable {
   void addListener(PlayerListener listener);
}
