import java.io.IOException;

public final class SetLeaderMessage extends Packet {

	private int value;
	private int player;

	public SetLeaderMessage(PacketChannel reader) throws IOException {
		super(reader);
		// The read order and widths, 1 then 2, must match toBytes, whose size 3 is their sum.
		player = readInt(1);
		value = readInt(2);
	}

	public SetLeaderMessage(int kind, Creature creature) {
		super(kind);
		player = creature.getType();
		value = creature.getMax();
	}

	public final void process() {
		PetSlot slot = PlayerSlots.getSlot(player);
		Creature creature = slot.getCreature();
		creature.train(value);
	}

	public final byte[] toBytes() {
		int kind = 10;
		int size = 3;
		beginWrite(kind, size);
		int i = 1;
		writeInt(player, i);
		int j = 2;
		writeInt(value, j);
		return finish();
	}
}
