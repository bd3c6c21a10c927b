/*
 * Runs Bluetooth work on a background executor, in one of two modes chosen by the int. Watch mode
 * adds a DeviceState receiver for each address not yet in the watcher's shared concurrent map, so
 * later status reads find it. Scan mode runs one discovery and collects each found device once, by
 * address, as a name and address map. It then answers the MethodResult on the UI thread with the
 * list.
 */
package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Serves two calls, and its int chooses the body: WATCH (3) keeps a DeviceState for each given
 * address; any other int is a discovery for bt.scan that waits at most that many seconds.
 */
public final class ScanTask implements Runnable {
    static final int WATCH = 3;
    private final int kind;
    /**
     * Each constructor sets only its own mode's fields and leaves the others null, so a task must
     * run the mode it was built for.
     */
    private HardwareBridge bridge;
    private MethodResult result;
    private DeviceWatcher watcher;
    private List<?> addresses;

    public ScanTask(int seconds, HardwareBridge bridge, MethodResult result) {
        this.kind = seconds;
        this.bridge = bridge;
        this.result = result;
    }

    public ScanTask(int kind, DeviceWatcher watcher, List<?> addresses) {
        this.kind = kind;
        this.watcher = watcher;
        this.addresses = addresses;
    }

    @Override
    public void run() {
        if (kind == WATCH) {
            watch();
        } else {
            scan();
        }
    }

    private void watch() {
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        for (Object address : addresses) {
            // computeIfAbsent registers a receiver only for an address not already watched, so a
            // repeated address keeps its first DeviceState.
            watcher.devices.computeIfAbsent((String) address, key -> {
                DeviceState state = new DeviceState(key);
                watcher.context.registerReceiver(state, filter);
                return state;
            });
        }
    }

    private void scan() {
        // This cast needs the bridge's context to be an Activity; MainActivity sets it to itself.
        Activity activity = (Activity) bridge.context;
        BluetoothAdapter adapter = bridge.getBluetoothAdapter();
        Map<String, Object> found = new LinkedHashMap<>();
        // The discovery-finished broadcast counts this down, so await returns early when the
        // discovery ends, or else after kind seconds.
        CountDownLatch finished = new CountDownLatch(1);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    finished.countDown();
                    return;
                }
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String name = device.getName();
                // The receiver runs on the main thread while this thread later copies the map, so
                // both sides lock on found.
                synchronized (found) {
                    // putIfAbsent keeps the first record when an address is reported twice, and a
                    // null name becomes an empty string.
                    found.putIfAbsent(device.getAddress(), MapBuilder.mapOf(new Pair[]{new Pair("name", name == null ? "" : name), new Pair("address", device.getAddress())}));
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        activity.registerReceiver(receiver, filter);
        try {
            adapter.startDiscovery();
            finished.await(kind, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            // The finally block stops discovery and unregisters the receiver even when the wait is
            // interrupted, so no broadcast reaches found after this point.
            adapter.cancelDiscovery();
            activity.unregisterReceiver(receiver);
        }
        List<Object> devices;
        synchronized (found) {
            devices = new ArrayList<>(found.values());
        }
        // The answer is success in every case, including an interrupted or timed-out wait, and
        // carries the devices seen so far in the order they were first found.
        bridge.postOnUiThread(() -> result.success(devices));
    }
}
