/**
 * Blinks a message on one of two layer slots on its own thread. Each slot has at most one thread,
 * and a new blinker stops the previous one.
 */
public final class AlertBlinker implements Runnable {
    private static int defaultBlinks = 5;
    private static boolean[] running = new boolean[2];
    private static Thread[] threads = new Thread[2];
    private boolean stayOn;
    private int slot;
    private int blinks;
    private String message;

    public static void stopAll() {
        stopSlot(0);
        stopSlot(1);
    }

    private static void stopSlot(int slot) {
        synchronized (threads) {
            if (running[slot]) {
                BaseGameCanvas.getInstance().setLayerVisible(slot, false);
                threads[slot].interrupt();
            }
        }

    }

    /**
     * Both shorter constructors ignore the slot argument and always use slot 1.
     */
    AlertBlinker(int slot, String message) {
        this(1, message, defaultBlinks, true);
    }

    AlertBlinker(int slot, String message, int blinks) {
        this(1, message, blinks, true);
    }

    AlertBlinker(int slot, String message, int blinks, boolean stayOn) {
        this.slot = slot;
        this.message = message;
        this.blinks = blinks;
        this.stayOn = stayOn;
        // Stops any running blinker in this slot before starting, so two threads never drive one
        // layer. The slot counts as running from here, so a blinker that has not yet started is
        // stopped too.
        synchronized (threads) {
            stopSlot(this.slot);
            running[slot] = true;
            threads[slot] = new Thread(this);
            threads[slot].start();
        }
    }

    public final void run() {
        BaseGameCanvas canvas;
        (canvas = BaseGameCanvas.getInstance()).showTextOnPage(this.slot, this.message);
        int i = 0;

        try {
            while(i < this.blinks) {
                canvas.setLayerVisible(this.slot, true);
                Thread.sleep(800L);
                // With stayOn, the layer hides between blinks. Otherwise it stays visible until
                // the last blink. Each blink takes about 1 s.
                if (this.stayOn || i == this.blinks - 1) {
                    canvas.setLayerVisible(this.slot, false);
                }

                Thread.sleep(200L);
                ++i;
            }
        } catch (InterruptedException e) {
        }

        // Runs after an interrupt too, so the layer always ends hidden and the slot freed, unless a
        // newer blinker has taken the slot: its text and thread stay.
        synchronized (threads) {
            if (threads[this.slot] == Thread.currentThread()) {
                canvas.setLayerVisible(this.slot, false);
                canvas.showTextOnPage(this.slot, (String)null);
                running[this.slot] = false;
                threads[this.slot] = null;
            }
        }
    }
}
