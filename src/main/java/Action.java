/**
 * Represents an input action with a type and a value.
 * <p>
 * When {@link ControlState#isTurnedCounterclockwise()} is set, values up to 12
 * are remapped on construction.
 * </p>
 */
public final class Action {

    /** Value remapping table used when the field is turned counterclockwise. */
    private static int[] remap = new int[13];

    private boolean handled;
    private int value;
    private int type;

    static {
        // Build a direct pass-through mapping table
        for (int i = 0; i < 13; i++) {
            // Start from identity for 0..12. The swaps below make the table its own inverse:
            // remapping twice returns the original value.
            remap[i] = i;
        }
        // Swap values 1 and 6, and 2 and 5
        remap[1] = 6;
        remap[6] = 1;
        remap[2] = 5;
        remap[5] = 2;
    }

    /**
     * Constructs an action with the given type and value.
     *
     * @param type  the action type
     * @param value the key code or event identifier
     */
    public Action(int type, int value) {
        this(type, value, false);
    }

    private Action(int type, int value, boolean flag) {
        this.type = type;
        this.value = value;
        // Only values below 13 are looked up. Turned counterclockwise, 2 becomes 5 and 7 stays 7.
        // Values must not be negative here, because they also pass this test.
        if (value < 13 && ControlState.isTurnedCounterclockwise()) {
            this.value = remap[value];
        }
        this.handled = false;
    }

    /**
     * Returns the (possibly remapped) value of this action.
     *
     * @return the action value
     */
    public final int getValue() {
        return value;
    }

    /**
     * Returns the type code of this action.
     *
     * @return the type
     */
    public final int getType() {
        return type;
    }

    /**
     * Tests whether the type code of this action is below 32.
     *
     * @return {@code true} if the type is below 32; {@code false} otherwise
     */
    public final boolean isLowType() {
        return (type < 32) ? true : false;
    }

    /**
     * Marks this action as handled.
     *
     * @param handled ignored; the action is always marked as handled
     */
    public final void setHandled(boolean handled) {
        this.handled = true;
    }
}
