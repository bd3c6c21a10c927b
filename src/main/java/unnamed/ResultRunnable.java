package unnamed;

/**
 * Runs a Callback posted to the UI thread. The int says which kind of work it is: DELIVER (0), the
 * one kind the bridge posts, delivers the callback once.
 */
public final class ResultRunnable implements Runnable {
    static final int DELIVER = 0;
    private final Callback callback;
    private final int kind;

    public ResultRunnable(Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == DELIVER) {
            callback.run();
        }
    }
}
