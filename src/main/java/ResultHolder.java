/**
 * Immutable pair of a success flag and a value, so one call can return both.
 */
public final class ResultHolder {
    private boolean success;
    private Object value;

    public ResultHolder(boolean success, Object value) {
        this.success = success;
        this.value = value;
    }

    public final Object getValue() {
        return this.value;
    }

    public final boolean isSuccess() {
        return this.success;
    }
}
