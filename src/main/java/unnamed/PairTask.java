package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Bonds with the device at an address on the Bluetooth executor. The int is the most seconds that
 * it waits for bonding to end; it answers true once the device is bonded.
 */
public final class PairTask implements Runnable {
    private static final long POLL_MS = 100;
    private final HardwareBridge bridge;
    private final String address;
    private final MethodResult result;
    private final int seconds;

    public PairTask(HardwareBridge bridge, String address, MethodResult result, int seconds) {
        this.bridge = bridge;
        this.address = address;
        this.result = result;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            answer("bt_address", "Not a Bluetooth address: " + address);
            return;
        }
        BluetoothDevice device = bridge.getBluetoothAdapter().getRemoteDevice(address);
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            if (!device.createBond()) {
                answer("bt_pair", "Pairing was refused");
                return;
            }
            // Bonding ends when the state leaves BOND_BONDING, or is already BOND_BONDED.
            long deadline = System.currentTimeMillis() + seconds * 1000L;
            boolean started = false;
            int state;
            while ((state = device.getBondState()) != BluetoothDevice.BOND_BONDED && System.currentTimeMillis() < deadline) {
                if (state == BluetoothDevice.BOND_BONDING) {
                    started = true;
                } else if (started) {
                    break;
                }
                try {
                    Thread.sleep(POLL_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                answer("bt_pair", "Pairing failed");
                return;
            }
        }
        answer(null, null);
    }

    /** Answers success(true) when code is null, else the error. */
    private void answer(String code, String message) {
        bridge.postOnUiThread(() -> {
            if (code == null) {
                result.success(Boolean.TRUE);
            } else {
                result.error(code, message, null);
            }
        });
    }
}
