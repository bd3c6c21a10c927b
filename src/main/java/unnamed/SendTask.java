/*
 * Connects to one device by address over RFCOMM, trying up to attempts times, then writes all the
 * bytes and flushes. It answers the MethodResult on the UI thread: bt_connect when no socket
 * connects, bt_write when the write fails, and true otherwise.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Writes bytes to a Bluetooth printer over RFCOMM (serial port profile) on the Bluetooth executor.
 * The int is how many times it tries to connect before it answers bt_connect.
 */
public final class SendTask implements Runnable {
    static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final HardwareBridge bridge;
    private final String address;
    private final byte[] bytes;
    private final MethodResult result;
    private final int attempts;

    public SendTask(HardwareBridge bridge, String address, byte[] bytes, MethodResult result, int attempts) {
        this.bridge = bridge;
        this.address = address;
        this.bytes = bytes;
        this.result = result;
        this.attempts = attempts;
    }

    @Override
    public void run() {
        BluetoothAdapter adapter = bridge.getBluetoothAdapter();
        BluetoothSocket socket = null;
        String failure = null;
        try {
            // Discovery is stopped first because a running discovery slows down connecting.
            adapter.cancelDiscovery();
            // The loop stops at the first socket that connects. When attempts is zero or less, no
            // try is made, so the answer is bt_connect with a null message.
            for (int attempt = 0; socket == null && attempt < attempts; attempt++) {
                BluetoothSocket candidate = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SERIAL_PORT);
                try {
                    candidate.connect();
                    socket = candidate;
                } catch (IOException e) {
                    failure = e.getMessage();
                    // Each failed candidate is closed before the next try. An IOException from
                    // close ends the retries through the outer catch.
                    candidate.close();
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // IllegalArgumentException comes from getRemoteDevice when the address is malformed.
            failure = e.getMessage();
        }
        if (socket == null) {
            // The failure text is copied into an effectively final local so the lambda can capture
            // it.
            String message = failure;
            bridge.postOnUiThread(() -> result.error("bt_connect", message, null));
            return;
        }
        // try-with-resources closes the socket after the write, whether the write succeeds or
        // fails.
        try (BluetoothSocket open = socket) {
            OutputStream out = open.getOutputStream();
            out.write(bytes);
            out.flush();
        } catch (IOException e) {
            bridge.postOnUiThread(() -> result.error("bt_write", e.getMessage(), null));
            return;
        }
        bridge.postOnUiThread(() -> result.success(Boolean.TRUE));
    }
}
