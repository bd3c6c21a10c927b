/*
 * Follows whether one Bluetooth address has a live ACL link. Registered as a receiver, it sets
 * connected on each connect or disconnect broadcast for that address and ignores the rest.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The link state of one watched address, following Android's ACL connected and disconnected broadcasts. */
public final class DeviceState extends BroadcastReceiver {
    private final String address;
    /**
     * Written on the receiver's thread and read from others, so volatile makes the latest value
     * visible; it stays false until the first matching broadcast.
     */
    private volatile boolean connected;

    DeviceState(String address) {
        this.address = address;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (device != null && address.equalsIgnoreCase(device.getAddress())) {
            // Any matching action other than ACL_CONNECTED sets it false.
            connected = BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction());
        }
    }
}
