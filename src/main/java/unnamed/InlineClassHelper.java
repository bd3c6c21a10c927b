package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Calls that exist only on newer Android versions, kept apart so older ones never load them. */
public final class InlineClassHelper {
    private InlineClassHelper() {
    }

    /** API 33+: registers a receiver that only this app's broadcasts reach. */
    public static void registerReceiver(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
        activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
