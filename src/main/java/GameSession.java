/*
 * Keeps a four-slot table of player channels, each with its own reader and sender thread, and
 * routes outgoing packets by the packet's kind. findFreeSlot hands out slots from 1 up, and
 * broadcasts reach slots 1 to 3. The role comes from the ROLE preference when the first player is
 * added and falls back to 0 when the count drops to zero. Readers and senders report to onChanged
 * with a slot number, which either quits the game or drops that slot and tells the remaining
 * players.
 */
import java.io.IOException;

public final class GameSession implements ChangeListener {
    private static int playerCount;
    private static int role;
    private static GameSession instance;
    private boolean[] slotFilled;
    private PacketChannel[] players = new PacketChannel [4];
    private InputReaderThread[] slotReaders;
    private SenderThread[] slotSenders;

    public static GameSession getInstance() {
        if (instance == null) {
            instance = new GameSession();
        }

        return instance;
    }

    public static int getPlayerCount() {
        return playerCount;
    }

    public static int getRole() {
        return role;
    }

    public static boolean hasPlayers() {
        if (playerCount > 0){
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFollower() {
        if (role == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isFull() {
        if (playerCount >= 3) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isLeader() {
        if (role == 2) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isAlone() {
        if (role == 0) {
            return true;
        } else {
            return false;
        }
    }


    private GameSession() {
        this.slotFilled = new boolean[4];
        this.slotReaders = new InputReaderThread[4];
        this.slotSenders = new SenderThread[4];
        playerCount = 0;
    }

    public final synchronized void addPlayer(PacketChannel channel, MessagePump pump, int slot) {
        InputReaderThread reader = null;
        SenderThread sender = null;

        this.players[slot] = channel;
        reader = new InputReaderThread(channel, pump, slot);
        reader.addListener(this);

        this.slotReaders[slot] = reader;
        sender = new SenderThread(channel, slot);
        sender.addListener(this);

        this.slotSenders[slot] = sender;
        // Only the first player added fixes the role; it stays until removePlayer brings the count
        // to zero.
        if (role == 0) {
            role = PrefsStore.isValueEqual("ROLE", "LEADER") ? 2 : 1;
        }

        ++playerCount;
        this.slotFilled[slot] = true;
    }

    /**
     * Returns -1 when three players are present, else the lowest empty slot from 1 upward.
     */
    public final int findFreeSlot() {
        int i = -1;
        if (playerCount < 3) {
            for (i = 1; this.players[i] != null; ++i) {
                ;
            }
        }

        return i;
    }

    /**
     * Priority 1 gives kind -1000, which matches no slot to skip, so every filled slot gets the
     * packet. Otherwise a packet from slot 2 gets kind -2. The source is rewritten as 0
     * afterwards.
     */
    public final void sendWithPriority(Packet packet, int priority) {
        int source = packet.getSource();
        int kind;
        if (priority == 1) {
            kind = -1000;
        } else {
            // a negative kind sends to every other slot
            kind = -source;
        }

        packet.setSource(0);
        packet.setKind(kind);
        this.routeMessage(packet);
    }

    /**
     * Stops the slot's threads and flushes its channel before forgetting it; an empty slot only
     * has its filled flag cleared. Returns the count left.
     */
    public final synchronized int removePlayer(int slot) {
        this.slotFilled[slot] = false;
        PacketChannel channel = this.players[slot];
        if (channel != null) {
            this.slotReaders[slot].cancel();
            this.slotReaders[slot] = null;
            this.slotSenders[slot].stop();
            this.slotSenders[slot] = null;

            try {
                channel.flush();
            } catch (IOException ex) {
            }

            this.players[slot] = null;
            --playerCount;
            if (playerCount <= 0) {
                role = 0;
                PrefsStore.getInstance().setOverlayEnabled(false);
            }
        }

        return playerCount;
    }

    public final synchronized void routeMessage(Packet packet) {
        // Synchronized with addPlayer: the reader of a new slot starts there, and an answer routed
        // before the slot is marked filled would be dropped.
        int target;
        // A kind of 0 or more names one slot. A negative kind -n reaches each filled slot 1 to 3
        // except n, and the kind is set to the target slot before each enqueue.
        if ((target = packet.getKind()) >= 0) {
            // A packet for an unfilled slot is dropped without notice.
            if (this.slotFilled[target]) {
                this.slotSenders[target].enqueue(packet);
            }
        } else {
            for (int i = 1; i <= 3; ++i) {
                if (i != -target && this.slotFilled[i]) {
                    packet.setKind(i);
                    this.slotSenders[i].enqueue(packet);
                }
            }
        }

    }

    /**
     * Cause 0 quits the whole game. Any other cause is a slot number, which is dropped and
     * announced with a disappear message to each other filled slot.
     */
    public final void onChanged(Notifier notifier, Object changedObject) {
        int cause = (Integer) changedObject;
        GameSession session = this;
        if (cause == 0) {
            PlayerSlots.quitGame(72);
        } else {
            PlayerSlots.dropSlot(cause, 73);
            SessionJoiner.getInstance();

            for (int i = 1; i < 4; ++i) {
                if (i != cause && session.slotFilled[i]) {
                    DisappearMessage message = new DisappearMessage(i, cause);
                    getInstance().routeMessage(message);
                }
            }
        }

    }
}
