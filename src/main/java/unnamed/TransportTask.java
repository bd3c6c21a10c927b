/*
 * Sends bytes to a USB printer. It finds the printer interface and its first bulk OUT endpoint,
 * then opens, claims, writes and releases inside nested try/finally blocks, so once a resource is
 * acquired it is released on every path. Each failure answers its own error code through fail, and
 * success answers true, both on the UI thread.
 */
package unnamed;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * Sends bytes to a USB printer on the bridge's USB executor: opens the device, claims the printer
 * interface, writes everything to its bulk OUT endpoint and answers on the UI thread.
 */
public final class TransportTask implements Runnable {
    /**
     * The timeout applies to each bulkTransfer call separately, not to the whole write.
     */
    private static final int TIMEOUT_MS = 5000;
    private final HardwareBridge bridge;
    private final MethodResult result;
    private final UsbDevice device;
    private final UsbManager manager;
    private final byte[] bytes;

    public TransportTask(HardwareBridge bridge, MethodResult result, UsbDevice device, UsbManager manager, byte[] bytes) {
        this.bridge = bridge;
        this.result = result;
        this.device = device;
        this.manager = manager;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        UsbInterface usbInterface = HardwareBridge.findPrinterInterface(device);
        // When no printer interface is found, the endpoint stays null, so that case also answers
        // usb_no_endpoint.
        UsbEndpoint endpoint = usbInterface == null ? null : bulkOut(usbInterface);
        if (endpoint == null) {
            fail("usb_no_endpoint", "USB device has no bulk OUT endpoint");
            return;
        }
        UsbDeviceConnection connection = manager.openDevice(device);
        if (connection == null) {
            fail("usb_open", "Could not open USB device");
            return;
        }
        try {
            // With force set to true, any kernel driver bound to the interface is detached so that
            // the claim can succeed.
            if (!connection.claimInterface(usbInterface, true)) {
                fail("usb_claim", "Could not claim USB interface");
                return;
            }
            try {
                int offset = 0;
                while (offset < bytes.length) {
                    // A transfer may send fewer bytes than asked, so offset moves on by sent.
                    // Example: with 10000 bytes, a first send of 4096 leaves the next call asking
                    // for 5904 from offset 4096.
                    int sent = connection.bulkTransfer(endpoint, bytes, offset, bytes.length - offset, TIMEOUT_MS);
                    // Zero counts as a failure along with a negative result, so a stalled device
                    // cannot keep the loop running forever.
                    if (sent <= 0) {
                        fail("usb_write", "USB transfer failed after " + offset + " of " + bytes.length + " bytes");
                        return;
                    }
                    offset += sent;
                }
            } finally {
                // The interface is released before the outer finally closes the connection,
                // including after fail and return.
                connection.releaseInterface(usbInterface);
            }
        } finally {
            connection.close();
        }
        // This line is reached only after every byte has been sent.
        bridge.postOnUiThread(() -> result.success(Boolean.TRUE));
    }

    void fail(String code, String message) {
        bridge.postOnUiThread(() -> result.error(code, message, null));
    }

    private static UsbEndpoint bulkOut(UsbInterface usbInterface) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            // The first endpoint that is both OUT and bulk is used, and any later ones are
            // ignored.
            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT && endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                return endpoint;
            }
        }
        return null;
    }
}
