package unnamed;

import android.content.Context;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps the link state of watched Bluetooth addresses. Watches run on its own single thread, and
 * bt.status reads devices without waiting for them.
 */
public final class DeviceWatcher {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final ConcurrentHashMap<String, DeviceState> devices = new ConcurrentHashMap<>();
    final Context context;

    public DeviceWatcher(Context context) {
        this.context = context;
    }
}
