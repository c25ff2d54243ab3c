/**
 * Base class for menu entries, holding a key code, group id, priority, rank, two flags, an action
 * and caller data. activate records the command as the current one, so subclasses call
 * super.activate before their own work. accepts rejects every action unless a subclass overrides
 * it.
 */
public abstract class MenuCommand {
    /**
     * The most recently activated command, shared across all instances.
     */
    private static MenuCommand current;
    private boolean enabled;
    private boolean exclusive;
    private int paramIndex;
    private int keyCode;
    private int groupId;
    private int priority;
    private int rank;
    private Action action;
    private String label;
    private Object userData;

    /**
     * paramIndex must be set after the private constructor, which resets it to -1. Keeping the
     * label id makes getLabel fetch the string afresh on every call instead of returning the one
     * looked up here.
     */
    public MenuCommand(int keyCode, int groupId, int priority, int rank, boolean enabled, boolean exclusive, int labelId, boolean flag) {
        this(keyCode, groupId, priority, rank, enabled, exclusive, LanguageStrings.getString(labelId), false);
        this.paramIndex = labelId;
    }

    private MenuCommand(int keyCode, int groupId, int priority, int rank, boolean enabled, boolean exclusive, String label, boolean flag) {
        this.keyCode = keyCode;
        this.groupId = groupId;
        this.priority = priority;
        this.rank = rank;
        this.enabled = enabled;
        this.exclusive = exclusive;
        this.label = label;
        this.paramIndex = -1;
    }

    public void activate() {
        current = this;
    }

    protected final Action getAction() {
        return this.action;
    }

    public final int getKeyCode() {
        return this.keyCode;
    }

    public final String getKeyName() {
        return BaseGameCanvas.getInstance().getKeyName(this.keyCode);
    }

    public final String getLabel() {
        // -1 means a fixed label; any other value is a string id looked up now.
        return this.paramIndex == -1 ? this.label : LanguageStrings.getString(this.paramIndex);
    }

    public final int getGroupId() {
        return this.groupId;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final Object getUserData() {
        return this.userData;
    }

    public final int getRank() {
        return this.rank;
    }

    public boolean accepts(Action candidate) {
        return false;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isExclusive() {
        return this.exclusive;
    }

    public final void setAction(Action action) {
        this.action = action;
    }

    public final void setUserData(Object userData) {
        this.userData = userData;
    }
}
