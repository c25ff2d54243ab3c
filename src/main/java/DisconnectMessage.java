/*
 * Carries one slot number between peers: the channel constructor reads it, toBytes writes it back
 * in the same one-unit layout, and process removes that slot locally.
 */
import java.io.IOException;

/**
 * Message telling the other players that a slot left the game.
 */
public final class DisconnectMessage extends Packet {
	private int slot;
	
	public DisconnectMessage(PacketChannel gh) throws IOException {
		super(gh);
		slot = readInt(1);
	}

	/**
	 * The argument goes only to the Packet base; the slot sent is the local current slot.
	 */
	public DisconnectMessage(int slot) {
		super(slot);
		this.slot = PlayerSlots.getCurrentSlot();
	}

	public final void process() {
		if (GameSession.isFollower()) {
			if (slot == 0) {
				PlayerSlots.quitGame(68);
			} else {
				PlayerSlots.kickSlot(slot, 66);
			}
		} else {
			PlayerSlots.dropSlot(slot, 66);
		}
	}

	public final byte[] toBytes() {
		beginWrite(4, 1);
		writeInt(slot, 1);
		return finish();
	}
}
