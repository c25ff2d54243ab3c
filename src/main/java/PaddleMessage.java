import java.io.IOException;

public final class PaddleMessage extends Packet {

	private int position;
	private int player;

	public PaddleMessage(PacketChannel reader) throws IOException {
		super(reader);
		// The read order and widths, 1 then 2, must match toBytes, whose size 3 is their sum.
		player = readInt(1);
		position = readInt(2);
	}

	public PaddleMessage(int kind, Creature creature) {
		super(kind);
		player = creature.getType();
		position = creature.getMax();
	}

	public final void process() {
		PetSlot slot = PlayerSlots.getSlot(player);
		Creature creature = slot.getCreature();
		creature.train(position);
	}

	public final byte[] toBytes() {
		beginWrite(10, 3);
		writeInt(player, 1);
		writeInt(position, 2);
		return finish();
	}
}
