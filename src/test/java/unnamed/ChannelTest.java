/*
 * Drives HardwareBridge the way its channel would: it calls handleCall on the bridge of a
 * MainActivity launched under Robolectric and records each answer in a Reply. Methods that the
 * bridge answers later are waited for with settle, which blocks on an empty task given to the
 * bridge's executor and then runs whatever reached the main looper. Two shadows replace the USB
 * connection and the print manager, and they keep the bytes written and the print arguments in
 * static fields for the assertions to read. launch runs before every test, so each test starts
 * from a fresh activity with Bluetooth on and both Bluetooth permissions granted.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.IUsbSerialReader;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

/** The channel's jobs, sent to the bridge of a launched MainActivity as the UI side would. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ChannelTest.RecordingUsbConnection.class, ChannelTest.RecordingPrintManager.class})
public class ChannelTest {
    // This address stands for the printer in the Bluetooth tests, and found and the bt.status
    // checks build their devices from it.
    static final String PRINTER = "00:11:22:33:44:55";
    MainActivity activity;
    HardwareBridge bridge;
    BluetoothAdapter adapter;
    UsbManager usb;

    /** Keeps what was sent on a connection before releasing its interface closes the pipe. */
    @Implements(UsbDeviceConnection.class)
    public static class RecordingUsbConnection extends ShadowUsbDeviceConnection {
        /**
         * It is static so the assertions can read it after the shadow is gone, and each release
         * overwrites it with that connection's bytes.
         */
        static byte[] sent;

        @Implementation
        @Override
        protected boolean releaseInterface(UsbInterface usbInterface) {
            try {
                // available() counts every byte buffered on the outgoing stream, so reading that
                // many takes everything written before the release.
                sent = getOutgoingDataStream().readNBytes(getOutgoingDataStream().available());
            } catch (IOException e) {
                // The overridden method cannot throw a checked IOException, so a read failure
                // becomes an AssertionError that fails the test that caused the release.
                throw new AssertionError(e);
            }
            return super.releaseInterface(usbInterface);
        }
    }

    /** Plays the print system: keeps what print was given. */
    @Implements(PrintManager.class)
    public static class RecordingPrintManager {
        /**
         * Each print call overwrites all three fields, so only the last print is kept.
         */
        static String job;
        static PrintDocumentAdapter adapter;
        static PrintAttributes attributes;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes printAttributes) {
            job = name;
            adapter = documentAdapter;
            attributes = printAttributes;
            // No PrintJob is made and the caller gets null back; the assertions use only the saved
            // arguments.
            return null;
        }
    }

    /** Records the answer a call gets. */
    static class Reply implements MethodResult {
        /**
         * Each answer overwrites the one before it, and a Reply that was never answered keeps
         * value, code and message null.
         */
        Object value;
        String code, message;
        boolean notImplemented;

        public void success(Object result) {
            value = result;
        }

        /**
         * The details are dropped, and only the code and message are kept for the assertions.
         */
        public void error(String errorCode, String errorMessage, Object details) {
            code = errorCode;
            message = errorMessage;
        }

        public void notImplemented() {
            notImplemented = true;
        }
    }

    @Before
    public void launch() {
        // setupActivity takes the activity through create, start and resume, so the bridge read
        // next is the one that MainActivity built.
        activity = Robolectric.setupActivity(MainActivity.class);
        bridge = activity.bridge;
        adapter = activity.getSystemService(BluetoothManager.class).getAdapter();
        // Bluetooth is switched on and both permissions are granted after the launch, and the
        // tests that need another state change it themselves.
        shadowOf(adapter).setEnabled(true);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        usb = activity.getSystemService(UsbManager.class);
        // Clears the static state of ShadowBluetoothDevice, so bond results and socket settings
        // made by one test do not carry into the next.
        ShadowBluetoothDevice.reset();
    }

    // Pairs the arguments as key, value, key, value: call("usb.send", "deviceName", "/dev/usb/9")
    // gives {deviceName=/dev/usb/9}. An odd count throws ArrayIndexOutOfBoundsException at i + 1,
    // and a key that is not a String throws ClassCastException. The Reply is returned as soon as
    // handleCall returns, so for a method answered on another thread it stays empty until settle.
    Reply call(String method, Object... keysAndValues) {
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            arguments.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Reply reply = new Reply();
        bridge.handleCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    // Runs every task queued on the main looper, which is where broadcasts are delivered and where
    // answers posted back to the UI thread land.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given executor finish what it was handed, then runs what it posted to the UI thread. */
    static void settle(Object executor) throws Exception {
        ((ExecutorService) executor).submit(() -> { }).get();
        // get() on the empty task returns only after the executor has run it, and that covers
        // earlier work only when the executor runs its tasks one at a time in order; idle then
        // delivers any answer that this work posted to the main looper.
        idle();
    }

    // Builds a device with one configuration that holds one interface of the given class and one
    // bulk endpoint with 64-byte packets. Bit 7 of an endpoint address marks its direction, so
    // 0x81 is an IN endpoint and 0x02 an OUT endpoint, and vendor, product id and serial are the
    // same for every device made here.
    static UsbDevice usbDevice(String path, String product, int interfaceClass, int endpointAddress) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "if", interfaceClass, 0, 0);
        usbInterface.setEndpoints(new UsbEndpoint[]{new UsbEndpoint(endpointAddress, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "c", 0, 0);
        configuration.setInterfaces(new UsbInterface[]{usbInterface});
        return new UsbDevice.Builder(path, 0x0416, 0x5011, 0, 0, 0, "maker", product, "1", new UsbConfiguration[]{configuration}, "sn", false, false, false, false, false).build(new IUsbSerialReader.Default());
    }

    @Test
    public void deviceInfoAndUnknownMethod() {
        // Map.of equality ignores order but not a missing or extra key, so the answer must hold
        // exactly these four entries.
        assertEquals(Map.of("manufacturer", Build.MANUFACTURER, "model", Build.MODEL, "brand", Build.BRAND, "sdk", 35), call("device.info").value);
        // A method name the bridge does not handle is answered with notImplemented rather than
        // with an error.
        assertEquals(true, call("usb.lists").notImplemented);
    }

    @Test
    public void usbListKeepsPrinterClassAndBulkOut() {
        // Of the three devices, two are listed: the printer-class one, which has only an IN
        // endpoint, and the vendor-class one, which has a bulk OUT endpoint. The HID device, which
        // has only an IN endpoint, is left out.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/usb/1", null, UsbConstants.USB_CLASS_PRINTER, 0x81), true);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/usb/2", "Bulk", UsbConstants.USB_CLASS_VENDOR_SPEC, 0x02), true);
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/usb/3", "Keys", UsbConstants.USB_CLASS_HID, 0x81), true);
        List<?> printers = (List<?>) call("usb.list").value;
        assertEquals(2, printers.size());
        // Device 1 has no product name, so its name falls back to the device path, while device 2
        // shows its product name "Bulk"; contains leaves the order of the list open.
        assertEquals(true, printers.contains(Map.of("name", "/dev/usb/1", "deviceName", "/dev/usb/1", "vendorId", 0x0416, "productId", 0x5011)));
        assertEquals(true, printers.contains(Map.of("name", "Bulk", "deviceName", "/dev/usb/2", "vendorId", 0x0416, "productId", 0x5011)));
    }

    @Test
    public void usbSendWritesToBulkOut() throws Exception {
        // The second argument records permission as already granted, so the send does not wait for
        // a permission broadcast.
        shadowOf(usb).addOrUpdateUsbDevice(usbDevice("/dev/usb/1", "P", UsbConstants.USB_CLASS_PRINTER, 0x02), true);
        Reply reply = call("usb.send", "deviceName", "/dev/usb/1", "bytes", "hello".getBytes());
        settle(bridge.executor);
        assertEquals(Boolean.TRUE, reply.value);
        // sent holds the bytes as they were when the connection released its interface.
        assertArrayEquals("hello".getBytes(), RecordingUsbConnection.sent);
    }

    Reply sendAfterPermission(boolean granted) throws Exception {
        // The device is added without permission, so usb.send has to ask for it; the shadow's
        // permission record is then set to the answer before the answer is broadcast.
        UsbDevice device = usbDevice("/dev/usb/1", "P", UsbConstants.USB_CLASS_PRINTER, 0x02);
        shadowOf(usb).addOrUpdateUsbDevice(device, false);
        Reply reply = call("usb.send", "deviceName", "/dev/usb/1", "bytes", "ok".getBytes());
        shadowOf(usb).addOrUpdateUsbDevice(device, granted);
        // The broadcast uses bridge.action as its action and is limited to the app's own package.
        // idle delivers it to the waiting UsbPermissionReceiver, which unregisters itself and then
        // either queues the send or answers usb_permission.
        activity.sendBroadcast(new Intent((String) bridge.action).setPackage(activity.getPackageName()).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted));
        idle();
        // settle has to come after idle, because the send reaches the executor only when the
        // receiver runs.
        settle(bridge.executor);
        return reply;
    }

    @Test
    public void usbSendAsksPermissionFirst() throws Exception {
        assertEquals(Boolean.TRUE, sendAfterPermission(true).value);
        assertArrayEquals("ok".getBytes(), RecordingUsbConnection.sent);
    }

    @Test
    public void usbSendErrors() throws Exception {
        // A refusal is answered by the receiver through the task's fail, with the code
        // usb_permission.
        assertEquals("usb_permission", sendAfterPermission(false).code);
        // No device has that path and the call carries no bytes. The usb_not_found code is already
        // there without settle, so this answer comes before handleCall returns.
        assertEquals("usb_not_found", call("usb.send", "deviceName", "/dev/usb/9").code);
    }

    @Test
    public void printSystemPrintsTheBits() {
        // 10 x 2 pixels: rows of two bytes, most significant bit first.
        Reply reply = call("print.system", "width", 10, "height", 2, "bits", new byte[]{(byte) 0xA0, 0x40, 0, (byte) 0x80}, "paperMm", 58);
        assertEquals(Boolean.TRUE, reply.value);
        assertEquals(ThermalPrinterService.JOB_NAME, RecordingPrintManager.job);
        // 58 mm is 58000 / 25.4 ≈ 2283.46 thousandths of an inch, which rounds to 2283 mils.
        assertEquals(Math.round(58 * 1000 / 25.4), RecordingPrintManager.attributes.getMediaSize().getWidthMils());
        // The adapter handed to print is the ThermalPrinterService itself, so its bitmap can be
        // read straight from it.
        Bitmap bitmap = ((ThermalPrinterService) RecordingPrintManager.adapter).bitmap;
        int[] expected = {Color.BLACK, Color.WHITE, Color.BLACK, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE, Color.BLACK};
        for (int x = 0; x < 10; x++) {
            assertEquals(expected[x], bitmap.getPixel(x, 0));
            assertEquals(x == 8 ? Color.BLACK : Color.WHITE, bitmap.getPixel(x, 1));
        }
    }

    @Test
    public void printSystemRefusesShortBits() {
        // A width of 9 still needs two bytes per row, so two rows need four bytes, and three bytes
        // are answered with "bad image".
        assertEquals("bad image", call("print.system", "width", 9, "height", 2, "bits", new byte[3]).message);
    }

    @Test
    public void btListAnswersBondedDevices() {
        // Only the shadow's name and the adapter's bonded set are filled in for this device.
        BluetoothDevice device = adapter.getRemoteDevice(PRINTER);
        shadowOf(device).setName("Printer");
        shadowOf(adapter).setBondedDevices(Set.of(device));
        assertEquals(List.of(Map.of("name", "Printer", "address", PRINTER)), call("bt.list").value);
    }

    @Test
    public void btListOffOrWithoutPermission() {
        shadowOf(adapter).setEnabled(false);
        // With Bluetooth off and both permissions granted, the answer is bt_off.
        assertEquals("bt_off", call("bt.list").code);
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Once the permission is denied, with Bluetooth still off, the answer turns to
        // bt_permission, so the permission is checked before the adapter state.
        assertEquals("bt_permission", call("bt.list").code);
        // The denial also starts a runtime permission request from the activity, which uses
        // request code 7101.
        assertEquals(7101, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    static Intent found(String action, String address) {
        // Builds the broadcast for a device event, with the device for the address under
        // EXTRA_DEVICE; the method is static, so it takes the default adapter rather than the
        // test's field.
        return new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    @Test
    public void btScanAnswersFoundDevices() throws Exception {
        // bt.scan answers only when discovery finishes, so the Reply is still empty here.
        Reply reply = call("bt.scan");
        // Discovery may start after call returns, so this polls every 10 ms for up to 500 tries,
        // about five seconds, before the found broadcasts are sent.
        for (int i = 0; i < 500 && !adapter.isDiscovering(); i++) {
            Thread.sleep(10);
        }
        activity.sendBroadcast(found(BluetoothDevice.ACTION_FOUND, PRINTER));
        // The same address is reported twice but answered once, so repeats are merged; the name is
        // empty because no name was set on this device.
        activity.sendBroadcast(found(BluetoothDevice.ACTION_FOUND, PRINTER));
        activity.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        // idle has delivered the broadcasts, and settle then waits on bridge.secondaryIds, used
        // here as the executor that finishes the scan.
        settle(bridge.secondaryIds);
        assertEquals(List.of(Map.of("name", "", "address", PRINTER)), reply.value);
    }

    @Test
    public void btPairBonds() throws Exception {
        BluetoothDevice device = adapter.getRemoteDevice(PRINTER);
        // setCreatedBond(true) makes the shadow's createBond report success, and the bond state is
        // set to BOND_BONDED after the call but before settle lets the pairing work finish.
        shadowOf(device).setCreatedBond(true);
        Reply reply = call("bt.pair", "address", PRINTER);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        settle(bridge.secondaryIds);
        assertEquals(Boolean.TRUE, reply.value);
    }

    @Test
    public void btPairRefused() throws Exception {
        // Without setCreatedBond, the shadow's createBond reports failure, and that is answered as
        // bt_pair.
        Reply reply = call("bt.pair", "address", PRINTER);
        settle(bridge.secondaryIds);
        assertEquals("bt_pair", reply.code);
    }

    @Test
    public void btSendWritesToTheSocket() throws Exception {
        Reply reply = call("bt.send", "address", PRINTER, "bytes", "print".getBytes());
        settle(bridge.secondaryIds);
        assertEquals(Boolean.TRUE, reply.value);
        // The assertion reads the socket the shadow hands out for this address and SERIAL_PORT,
        // and expects the five bytes of "print" in its output sink.
        assertArrayEquals("print".getBytes(), shadowOf(adapter.getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(SendTask.SERIAL_PORT)).getOutputStreamSink().readNBytes(5));
    }

    @Test
    public void btSendFailedConnect() throws Exception {
        BluetoothSocket socket = adapter.getRemoteDevice(PRINTER).createRfcommSocketToServiceRecord(SendTask.SERIAL_PORT);
        // The connect exception is set on the socket the shadow hands out for this address and
        // SERIAL_PORT, and the send is expected to fail with it.
        shadowOf(socket).setConnectException(new IOException("refused"));
        socket.close();
        Reply reply = call("bt.send", "address", PRINTER, "bytes", new byte[1]);
        settle(bridge.secondaryIds);
        assertEquals("bt_connect", reply.code);
        // The exception's message is passed through as the error message.
        assertEquals("refused", reply.message);
    }

    @Test
    public void btWatchFollowsTheLink() throws Exception {
        // bt.watch answers TRUE at once, and settle then waits on the DeviceWatcher's executor,
        // which is reached through bridge.metadata.
        assertEquals(Boolean.TRUE, call("bt.watch", "addresses", List.of(PRINTER)).value);
        settle(((DeviceWatcher) bridge.metadata).executor);
        // The ACL connect and disconnect broadcasts, delivered by idle, drive the status, and an
        // address that was never connected reads false.
        activity.sendBroadcast(found(BluetoothDevice.ACTION_ACL_CONNECTED, PRINTER));
        idle();
        assertEquals(Map.of("connected", true), call("bt.status", "address", PRINTER).value);
        assertEquals(Map.of("connected", false), call("bt.status", "address", "00:00:00:00:00:01").value);
        activity.sendBroadcast(found(BluetoothDevice.ACTION_ACL_DISCONNECTED, PRINTER));
        idle();
        assertEquals(Map.of("connected", false), call("bt.status", "address", PRINTER).value);
    }
}
