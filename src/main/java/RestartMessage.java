import java.io.IOException;

/**
 * Message that applies the received settings and restarts the game.
 */
public final class RestartMessage extends GameSettings {
	
	public RestartMessage(PacketChannel host) throws IOException {
		super(host);
	}
	
	public RestartMessage(int slot) {
		super(slot);
	}

	/**
	 * Settings are saved before the game starts, so the restart uses the received values.
	 */
	public final void process() {
		saveSettings();
		SoundManager.playSound(0);
		GameScreen gs = GameScreen.peekInstance();
		gs.startGame();
	}
	
	/**
	 * Encoded by the base class under type 14.
	 */
	public final byte[] toBytes() {
		return encode(14);
	}
}
