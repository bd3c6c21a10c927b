package unnamed;

import android.util.Log;

/** Writes the bridge's messages to Android's log under one tag. */
public final class Logger {
    static final String TAG = "HardwareBridge";

    private Logger() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    /** Logs that a value turned up where the code expects none. */
    public static void report() {
        Log.e(TAG, "Unexpected value");
    }
}
