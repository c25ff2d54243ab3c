/**
 * Maps typed keys to keypad characters according to the KEYMAP setting.
 */
public final class KeyMapper {

	private static int[] keyMap;
	
	public static void loadKeyMap() {
		// Starts as identity, then the i-th KEYMAP character maps to the i-th keypad symbol, e.g.
		// "qwe" maps q, w, e to 1, 2, 3.
		keyMap = new int[128];
		String proper = "123456789*0#";
		int proper_len = proper.length();
		String kap = PrefsStore.getInstance().getString("KEYMAP");
		int len = kap.length();
		if (len < proper_len) {
			proper_len = len;
		}
		for (int i =0; i < 128; i ++) {
			keyMap[i] = i;
		}
		for (int i = 0; i < proper_len; i ++) {
			keyMap[kap.charAt(i)] = proper.charAt(i);
		}
	}
	
	public static int mapKey(int keyVal) {
		// Control codes, codes from 128 up, and every key before loadKeyMap pass through
		// unchanged.
		if (keyMap != null && keyVal >= 32 && keyVal < 128) {
			keyVal = keyMap[keyVal];
		}
		return keyVal;
	}
}
