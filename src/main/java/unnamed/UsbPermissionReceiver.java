package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import java.util.concurrent.ExecutorService;

/**
 * Waits for the answer to a USB permission request, then unregisters itself and either continues
 * the send on the USB executor or answers usb_permission.
 */
public final class UsbPermissionReceiver extends BroadcastReceiver {
    private final HardwareBridge bridge;
    private final TransportTask task;

    public UsbPermissionReceiver(HardwareBridge bridge, MethodResult result, UsbDevice device, UsbManager manager, byte[] bytes) {
        this.bridge = bridge;
        this.task = new TransportTask(bridge, result, device, manager, bytes);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((Activity) bridge.context).unregisterReceiver(this);
        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
            ((ExecutorService) bridge.executor).execute(task);
        } else {
            task.fail("usb_permission", "USB permission denied");
        }
    }
}
