/**
 * Detects a change in screen width, screen height, control mode or a caller-given state since the
 * previous call to hasChanged. Every differing value is stored before returning, so each change is
 * reported once. The first call reports a change unless all four values still match the zero
 * defaults.
 */
final class DisplayStateTracker {
    private int lastMode;
    private int lastState;
    private int lastHeight;
    private int lastWidth;

    public final boolean hasChanged(int state) {
        int width = ScreenPoint.getScreenWidth();
        int height = ScreenPoint.getScreenHeight();
        int mode = ControlState.getCode();
        boolean changed = false;
        if (width != this.lastWidth) {
            this.lastWidth = width;
            changed = true;
        }

        if (height != this.lastHeight) {
            this.lastHeight = height;
            changed = true;
        }

        if (mode != this.lastMode) {
            this.lastMode = mode;
            changed = true;
        }

        if (state != this.lastState) {
            this.lastState = state;
            changed = true;
        }

        return changed;
    }
}
