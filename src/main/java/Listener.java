/**
 * Receives the entry chosen in a ListMenu; -1 means none was chosen.
 */
public interface Listener {
	void onChoose(int choice);
}
