/*
 * Exposes USB and Bluetooth printers, system bitmap printing, and device details to a method-call
 * channel. It also holds theme-tint and layered-drawable builders, an event-record builder, a
 * provider that assembles an Uploader, and a drain that hands buffered events to a listener in
 * batches. All of these share six untyped public fields, and each method casts them to whatever
 * type it needs, so a field's meaning depends on which method the instance is filled for; a field
 * holding the wrong type fails with ClassCastException. Slow hardware work (USB transfer and
 * Bluetooth pair, scan, send, watch) is handed to executors, and those tasks report back through
 * the MethodResult they were given.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Serves both as a Provider, through get(), and as a MethodHandler, through handleCall(); the same
 * fields feed both roles, so an instance must be filled for the role it is used in.
 */
public final class HardwareBridge implements Provider, MethodHandler {
    /**
     * Holds an int[] of drawable ids in getTintList, a ProviderRef in get, a BatchListener in
     * flushPending and an Integer in build; the Set constructor stores an unmodifiable copy of the
     * ids here.
     */
    public Object primaryIds;
    /**
     * Holds the HashMap filled by putMetadata and read by build, an int[] in getTintList, a
     * PendingQueue in flushPending, the DeviceWatcher in handleCall, and a ProviderRef in get.
     */
    public Object metadata;
    /**
     * Holds the ExecutorService for Bluetooth tasks in handleCall, an EventBuffer in flushPending,
     * an int[] in getTintList, a Long in build, and a ProviderRef in get.
     */
    public Object secondaryIds;
    /**
     * Holds the ExecutorService that runs USB transfers in handleCall, a Payload in build, and a
     * ProviderRef in get.
     */
    public Object executor;
    /**
     * Holds the Activity used by handleCall and the Bluetooth helpers, a String transport name in
     * build, and a ProviderRef in get.
     */
    public Object context;
    /**
     * Holds the broadcast action string used for USB permission replies in handleCall, a Long in
     * build, and a Config in get.
     */
    public Object action;

    public HardwareBridge() {
    }

    /**
     * A null set is treated as empty. context keeps an unmodifiable view of the caller's set, so
     * it reflects later changes to that set, while primaryIds gets a view over a fresh HashSet
     * copy that stays fixed.
     */
    public HardwareBridge(Set set, String str, String str2) {
        Set<Object> view;
        if (set == null) {
            view = Collections.emptySet();
        } else {
            view = Collections.unmodifiableSet(set);
        }
        this.context = view;
        Map emptyMap = Collections.emptyMap();
        this.executor = str;
        this.action = str2;
        this.secondaryIds = Defaults.DEFAULT_IDS;
        HashSet copy = new HashSet(view);
        Iterator it = emptyMap.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            Logger.report();
            throw null;
        }
        this.primaryIds = Collections.unmodifiableSet(copy);
    }

    /**
     * Requires metadata to already hold a HashMap. Otherwise the pair is dropped with a logged
     * error, and build later reports autoMetadata as missing; putting the same key again
     * overwrites the earlier value.
     */
    public void putMetadata(String key, String value) {
        HashMap hashMap = (HashMap) this.metadata;
        if (hashMap != null) {
            hashMap.put(key, value);
        } else {
            Logger.error("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * Builds a three-layer drawable whose layers are sized to the dimension resource dimenId. Each
     * source is reused when it is already a BitmapDrawable of exactly that size; otherwise it is
     * rasterized. For example, with a 24px dimension and a vector source, the source is drawn into
     * a new 24x24 ARGB_8888 bitmap.
     */
    public static LayerDrawable createRingDrawable(DrawableCache drawableCache, Context context, int dimenId) {
        BitmapDrawable progress;
        BitmapDrawable background;
        BitmapDrawable secondaryProgress;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(dimenId);
        Drawable source = drawableCache.getDrawable(context, 2131165247);
        Drawable secondarySource = drawableCache.getDrawable(context, 2131165248);
        // Even when the source is reused, the top layer gets its own BitmapDrawable over the same
        // bitmap, so setting a tile mode on it leaves the bottom layer object untouched.
        if ((source instanceof BitmapDrawable) && source.getIntrinsicWidth() == dimensionPixelSize && source.getIntrinsicHeight() == dimensionPixelSize) {
            background = (BitmapDrawable) source;
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            // Both layers made here wrap the one rasterized bitmap but are separate drawable
            // objects.
            Bitmap bitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            source.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            source.draw(canvas);
            background = new BitmapDrawable(bitmap);
            progress = new BitmapDrawable(bitmap);
        }
        // Only the top (progress) layer repeats horizontally; the bottom layer keeps its default
        // tiling.
        progress.setTileModeX(Shader.TileMode.REPEAT);
        if ((secondarySource instanceof BitmapDrawable) && secondarySource.getIntrinsicWidth() == dimensionPixelSize && secondarySource.getIntrinsicHeight() == dimensionPixelSize) {
            secondaryProgress = (BitmapDrawable) secondarySource;
        } else {
            Bitmap secondaryBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas secondaryCanvas = new Canvas(secondaryBitmap);
            secondarySource.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            secondarySource.draw(secondaryCanvas);
            secondaryProgress = new BitmapDrawable(secondaryBitmap);
        }
        // The layer order and the android.R.id ids are what progress-style widgets use to find the
        // background, secondary-progress and progress layers, so reordering this array changes
        // which image each role draws.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);
        return layerDrawable;
    }

    /**
     * Proceeds only when tryBegin accepts the call. It then takes items until an EndMarker,
     * preparing each one and appending it to the queue. The loop ends only when the buffer yields
     * an EndMarker. If nothing precedes the marker, the listener is not called.
     */
    public static void flushPending(HardwareBridge bridge, Throwable cause) {
        PendingQueue pendingQueue = (PendingQueue) bridge.metadata;
        EventBuffer eventBuffer = (EventBuffer) bridge.secondaryIds;
        if (eventBuffer.tryBegin(false, cause)) {
            while (true) {
                Object event = eventBuffer.take();
                if (event instanceof EndMarker) {
                    break;
                }
                EventUtils.prepare(event);
                pendingQueue.addLast(event);
            }
            if (!pendingQueue.isEmpty()) {
                ((BatchListener) bridge.primaryIds).onBatch(new ArrayList(pendingQueue));
                pendingQueue.clear();
            }
        }
    }

    /**
     * Linear scan that returns false for an empty array; a null array throws NullPointerException
     * in the for-each loop, so getTintList needs its id arrays set before an id reaches those
     * checks.
     */
    public static boolean contains(int id, int[] ids) {
        for (int candidate : ids) {
            if (candidate == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList picks the first spec that matches, so disabled must come first and the plain
     * enabled color last. Pressed and focused both use the theme highlight blended over color;
     * for example, with color = 0 from getTintList, pressed shows blend(highlight, 0).
     */
    public static ColorStateList createColorStateList(Context context, int color) {
        int highlight = ThemeColors.getControlColor(context, 2130903137);
        return new ColorStateList(new int[][]{ThemeColors.STATE_DISABLED, ThemeColors.STATE_PRESSED, ThemeColors.STATE_FOCUSED, ThemeColors.STATE_ENABLED}, new int[]{ThemeColors.getColor(context, 2130903135), ColorBlender.blend(highlight, color), ColorBlender.blend(highlight, color), color});
    }

    /**
     * Returns null when neither pass finds a match, and usb.list relies on that null to leave out
     * non-printer devices.
     */
    public static UsbInterface findPrinterInterface(UsbDevice usbDevice) {
        // Prefer an interface of the USB printer class (7)
        IndexRange interfaceRange = IntRanges.create(0, usbDevice.getInterfaceCount());
        // Collects every interface by index into a list sized from the range.
        ArrayList<UsbInterface> interfaces = new ArrayList<>(CollectionHelper.sizeOrDefault(interfaceRange));
        IndexIterator it = interfaceRange.iterator();
        while (it.hasNext) {
            interfaces.add(usbDevice.getInterface(it.nextInt()));
        }
        UsbInterface printerInterface = null;
        int size = interfaces.size();
        for (int j = 0; j < size; j++) {
            UsbInterface candidate = interfaces.get(j);
            if (candidate.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                printerInterface = candidate;
                break;
            }
        }
        if (printerInterface != null) {
            return printerInterface;
        }
        // Otherwise take the first interface with a bulk OUT endpoint
        IndexRange interfaceRange2 = IntRanges.create(0, usbDevice.getInterfaceCount());
        ArrayList<UsbInterface> interfaces2 = new ArrayList<>(CollectionHelper.sizeOrDefault(interfaceRange2));
        IndexIterator it2 = interfaceRange2.iterator();
        while (it2.hasNext) {
            interfaces2.add(usbDevice.getInterface(it2.nextInt()));
        }
        int size2 = interfaces2.size();
        for (int j = 0; j < size2; j++) {
            UsbInterface usbInterface = interfaces2.get(j);
            IndexRange endpointRange = IntRanges.create(0, usbInterface.getEndpointCount());
            if ((Object) endpointRange instanceof Collection && ((Collection) (Object) endpointRange).isEmpty()) {
                continue;
            }
            IndexIterator it3 = endpointRange.iterator();
            while (it3.hasNext) {
                int endpointIndex = it3.nextInt();
                // The first interface in index order that has a qualifying endpoint wins, even if
                // later interfaces also have one.
                if (usbInterface.getEndpoint(endpointIndex).getDirection() == UsbConstants.USB_DIR_OUT && usbInterface.getEndpoint(endpointIndex).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    return usbInterface;
                }
            }
        }
        return null;
    }

    /**
     * mutate() keeps the color filter from spreading to other drawables that share the same
     * constant state. A null mode falls back to the default mode, and the filter cache is read
     * while holding the lock on TintDefaults.class.
     */
    public static void tintDrawable(Drawable drawable, int color, PorterDuff.Mode mode) {
        Drawable mutated = drawable.mutate();
        if (mode == null) {
            mode = TintDefaults.DEFAULT_MODE;
        }
        PorterDuffColorFilter filter;
        synchronized (TintDefaults.class) {
            filter = DrawableCache.getFilter(color, mode);
        }
        mutated.setColorFilter(filter);
    }

    /**
     * Gathers the name of every missing property, so one error lists them all, and returns null
     * instead of throwing. For example, with context and metadata null, missing becomes "
     * transportName autoMetadata" and the log reads "Missing required properties: transportName
     * autoMetadata". primaryIds is not checked and may pass through as null.
     */
    public EventData build() {
        String missing = "";
        if (this.context == null) {
            missing = " transportName";
        }
        if (this.executor == null) {
            missing = missing.concat(" encodedPayload");
        }
        if (this.action == null) {
            missing = missing.concat(" eventMillis");
        }
        if (this.secondaryIds == null) {
            missing = missing.concat(" uptimeMillis");
        }
        if (this.metadata == null) {
            missing = missing.concat(" autoMetadata");
        }
        if (missing.isEmpty()) {
            // Each field must hold exactly the type cast here, or construction fails with
            // ClassCastException.
            return new EventData((String) this.context, (Integer) this.primaryIds, (Payload) this.executor, (Long) this.action, (Long) this.secondaryIds, (HashMap) this.metadata);
        }
        Logger.error("Missing required properties:".concat(missing));
        return null;
    }

    @Override
    public Object get() {
        // Resolves every provider again on each call and builds a new Uploader with a fresh
        // Metrics each time. action must be a Config whose own get() supplies the configuration;
        // every other field must be a ProviderRef.
        return new Uploader((Context) ((ProviderRef) this.context).get(), (Storage) ((ProviderRef) this.primaryIds).get(), (Handler) ((ProviderRef) this.executor).get(), (Config) ((Config) this.action).get(), (Executor) ((ProviderRef) this.secondaryIds).get(), (Handler) ((ProviderRef) this.metadata).get(), new Metrics());
    }

    /**
     * Returns null when the system service is absent or not a BluetoothManager, or when the
     * manager has no adapter; handleCall treats null as "no adapter".
     */
    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager bluetoothManager;
        Object systemService = ((Activity) this.context).getSystemService(Context.BLUETOOTH_SERVICE);
        if (systemService instanceof BluetoothManager) {
            bluetoothManager = (BluetoothManager) systemService;
        } else {
            bluetoothManager = null;
        }
        if (bluetoothManager != null) {
            return bluetoothManager.getAdapter();
        }
        return null;
    }

    /**
     * Maps a drawable resource id to its tint. Specific ids are checked first, then membership in
     * primaryIds, secondaryIds and metadata in that order, so an id listed in two arrays gets the
     * tint of the first one. An unmatched id returns null, meaning no tint.
     */
    public ColorStateList getTintList(Context context, int id) {
        if (id == 2131165204) {
            return ColorResources.getColor(context, 2131034133);
        }
        if (id == 2131165250) {
            return ColorResources.getColor(context, 2131034136);
        }
        if (id == 2131165249) {
            ColorStateList thumbColors = ThemeColors.getColorStateList(context, 2130903143);
            // With a stateful theme list, the disabled color is taken from that list and the
            // default color is reused for enabled. Otherwise all three colors come from plain
            // theme lookups, with the checked state always using the control color.
            if (thumbColors != null && thumbColors.isStateful()) {
                return new ColorStateList(new int[][]{ThemeColors.STATE_DISABLED, ThemeColors.STATE_CHECKED, ThemeColors.STATE_ENABLED}, new int[]{thumbColors.getColorForState(ThemeColors.STATE_DISABLED, 0), ThemeColors.getControlColor(context, 2130903136), thumbColors.getDefaultColor()});
            }
            return new ColorStateList(new int[][]{ThemeColors.STATE_DISABLED, ThemeColors.STATE_CHECKED, ThemeColors.STATE_ENABLED}, new int[]{ThemeColors.getColor(context, 2130903143), ThemeColors.getControlColor(context, 2130903136), ThemeColors.getControlColor(context, 2130903143)});
        } else if (id == 2131165192) {
            return createColorStateList(context, ThemeColors.getControlColor(context, 2130903135));
        } else {
            if (id == 2131165186) {
                return createColorStateList(context, 0);
            }
            if (id == 2131165191) {
                return createColorStateList(context, ThemeColors.getControlColor(context, 2130903133));
            }
            // These two ids share one color resource and skip the array checks entirely.
            if (id != 2131165245 && id != 2131165246) {
                if (contains(id, (int[]) this.primaryIds)) {
                    return ThemeColors.getColorStateList(context, 2130903138);
                }
                if (contains(id, (int[]) this.secondaryIds)) {
                    return ColorResources.getColor(context, 2131034132);
                }
                if (contains(id, (int[]) this.metadata)) {
                    return ColorResources.getColor(context, 2131034131);
                }
                if (id == 2131165242) {
                    return ColorResources.getColor(context, 2131034134);
                }
                return null;
            }
            return ColorResources.getColor(context, 2131034135);
        }
    }

    /**
     * context must be an Activity; the callback is wrapped in a ResultRunnable and run on the
     * activity's UI thread.
     */
    public void postOnUiThread(Callback callback) {
        ((Activity) this.context).runOnUiThread(new ResultRunnable(callback, ResultRunnable.DELIVER));
    }

    /**
     * Builds the required list by API level. On 31 and above it always needs BLUETOOTH_CONNECT,
     * plus BLUETOOTH_SCAN when scan is true; below 31 it needs fine location only when scan is
     * true. For example, on API 30 with scan false the list is empty and the method returns true
     * at once. It returns false after starting an asynchronous request, so the current call fails
     * and the caller must retry once the user grants access.
     */
    public boolean requestBluetoothPermissions(boolean scan) {
        Activity activity = (Activity) this.context;
        ArrayList<String> required = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            required.add(Manifest.permission.BLUETOOTH_CONNECT);
            if (scan) {
                required.add(Manifest.permission.BLUETOOTH_SCAN);
            }
        } else if (scan) {
            required.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ArrayList<String> missing = new ArrayList<>();
        Iterator<String> it = required.iterator();
        while (it.hasNext()) {
            String permission = it.next();
            // Anything but PERMISSION_GRANTED marks a permission still to request, so already
            // granted ones are never asked again.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        // The user's answer arrives in the activity's permission-result callback with this request
        // code, not through this method.
        activity.requestPermissions(missing.toArray(new String[0]), 7101);
        return false;
    }

    @Override
    public void handleCall(MethodCall methodCall, MethodResult methodResult) {
        Activity activity = (Activity) this.context;
        final DeviceWatcher deviceWatcher = (DeviceWatcher) this.metadata;
        final ExecutorService executorService = (ExecutorService) this.secondaryIds;
        String method = methodCall.method;
        List emptyList = EmptyList.INSTANCE;
        switch (method.hashCode()) {
            case -1588460218:
                if (method.equals("device.info")) {
                    // Answers immediately with build fields and the SDK level, without needing
                    // permissions.
                    methodResult.success(MapBuilder.mapOf(new Pair[]{new Pair("manufacturer", Build.MANUFACTURER), new Pair("model", Build.MODEL), new Pair("brand", Build.BRAND), new Pair("sdk", Integer.valueOf(Build.VERSION.SDK_INT))}));
                    return;
                }
                break;
            case -241534832:
                if (method.equals("print.system")) {
                    int width;
                    int height;
                    // A missing width or height becomes 0, which fails the size check below and
                    // yields "bad image".
                    Integer widthArg = methodCall.argument("width");
                    if (widthArg != null) {
                        width = widthArg.intValue();
                    } else {
                        width = 0;
                    }
                    Integer heightArg = methodCall.argument("height");
                    if (heightArg != null) {
                        height = heightArg.intValue();
                    } else {
                        height = 0;
                    }
                    byte[] bits = methodCall.argument("bits");
                    if (bits == null) {
                        bits = new byte[0];
                    }
                    // One bit per pixel, rows padded to whole bytes
                    if (width > 0 && height > 0 && bits.length >= ((width + 7) / 8) * height) {
                        try {
                            Integer paperMm = methodCall.argument("paperMm");
                            // Paper width defaults to 80 when absent. Printing runs on the calling
                            // thread, and any exception becomes a print_system error carrying its
                            // message.
                            ThermalPrinterService.print(activity, width, height, bits, paperMm != null ? paperMm.intValue() : 80);
                            methodResult.success(Boolean.TRUE);
                            return;
                        } catch (Exception e) {
                            methodResult.error("print_system", e.getMessage(), null);
                            return;
                        }
                    }
                    methodResult.error("print_system", "bad image", null);
                    return;
                }
                break;
            case -414247502:
                if (method.equals("usb.send")) {
                    // deviceName is the key into UsbManager's device list; a missing name becomes
                    // "" and ends in usb_not_found.
                    String deviceName = methodCall.argument("deviceName");
                    if (deviceName == null) {
                        deviceName = "";
                    }
                    byte[] bytes = methodCall.argument("bytes");
                    if (bytes == null) {
                        bytes = new byte[0];
                    }
                    String permissionAction = (String) this.action;
                    final UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                    UsbDevice usbDevice = usbManager.getDeviceList().get(deviceName);
                    if (usbDevice == null) {
                        methodResult.error("usb_not_found", "USB printer not connected", null);
                        return;
                    }
                    // With permission already granted, the transfer runs on the USB executor and
                    // TransportTask sends the reply.
                    if (usbManager.hasPermission(usbDevice)) {
                        ((ExecutorService) this.executor).execute(new TransportTask(this, methodResult, usbDevice, usbManager, bytes));
                        return;
                    }
                    int sdk = Build.VERSION.SDK_INT;
                    // PendingIntent.FLAG_MUTABLE is required from Android 12
                    int flags = sdk >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                    // The broadcast uses the action from this.action, limited to this package. The
                    // receiver is registered before requestPermission so the reply cannot arrive
                    // unheard, and it carries the same device and bytes so it can continue the
                    // send. On API 33 and above, registration goes through InlineClassHelper.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(permissionAction).setPackage(activity.getPackageName()), flags);
                    UsbPermissionReceiver receiver = new UsbPermissionReceiver(this, methodResult, usbDevice, usbManager, bytes);
                    if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                        InlineClassHelper.registerReceiver(activity, receiver, new IntentFilter(permissionAction));
                    } else {
                        activity.registerReceiver(receiver, new IntentFilter(permissionAction));
                    }
                    usbManager.requestPermission(usbDevice, pendingIntent);
                    return;
                }
                break;
            case -414452024:
                if (method.equals("usb.list")) {
                    // Lists only devices with a printer-capable interface; the name falls back to
                    // the device path when the product name is null.
                    Collection<UsbDevice> devices = ((UsbManager) activity.getSystemService(Context.USB_SERVICE)).getDeviceList().values();
                    ArrayList<UsbDevice> printers = new ArrayList<>();
                    for (UsbDevice device : devices) {
                        if (findPrinterInterface(device) != null) {
                            printers.add(device);
                        }
                    }
                    ArrayList entries = new ArrayList(CollectionHelper.sizeOrDefault(printers));
                    int size = printers.size();
                    for (int j = 0; j < size; j++) {
                        UsbDevice printer = printers.get(j);
                        String productName = printer.getProductName();
                        if (productName == null) {
                            productName = printer.getDeviceName();
                        }
                        entries.add(MapBuilder.mapOf(new Pair[]{new Pair("name", productName), new Pair("deviceName", printer.getDeviceName()), new Pair("vendorId", Integer.valueOf(printer.getVendorId())), new Pair("productId", Integer.valueOf(printer.getProductId()))}));
                    }
                    methodResult.success(entries);
                    return;
                }
                break;
            case 147833018:
                if (method.equals("bt.list")) {
                    // A missing adapter answers with an empty list rather than an error. Only
                    // bonded devices are listed, so no scan permission is needed.
                    final BluetoothAdapter adapter = getBluetoothAdapter();
                    if (adapter == null) {
                        methodResult.success(emptyList);
                        return;
                    } else if (requestBluetoothPermissions(false)) {
                        if (adapter.isEnabled()) {
                            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
                            ArrayList entries = new ArrayList(CollectionHelper.sizeOrDefault(bondedDevices));
                            Iterator<BluetoothDevice> it = bondedDevices.iterator();
                            while (it.hasNext()) {
                                BluetoothDevice device = it.next();
                                String name = device.getName();
                                if (name == null) {
                                    name = "";
                                }
                                entries.add(MapBuilder.mapOf(new Pair[]{new Pair("name", name), new Pair("address", device.getAddress())}));
                            }
                            methodResult.success(entries);
                            return;
                        } else {
                            methodResult.error("bt_off", "Bluetooth is off", null);
                            return;
                        }
                    } else {
                        methodResult.error("bt_permission", "Bluetooth permission needed", null);
                        return;
                    }
                }
                break;
            case 147944182:
                if (method.equals("bt.pair")) {
                    // Pairing asks for scan permission but does not check isEnabled; PairTask runs
                    // on the shared Bluetooth executor and replies itself.
                    String address = methodCall.argument("address");
                    if (address == null) {
                        address = "";
                    }
                    if (getBluetoothAdapter() == null) {
                        methodResult.error("bt_off", "No Bluetooth adapter", null);
                        return;
                    } else if (requestBluetoothPermissions(true)) {
                        executorService.execute(new PairTask(this, address, methodResult, 9));
                        return;
                    } else {
                        methodResult.error("bt_permission", "Bluetooth permission needed", null);
                        return;
                    }
                }
                break;
            case 148035225:
                if (method.equals("bt.scan")) {
                    final BluetoothAdapter adapter = getBluetoothAdapter();
                    if (adapter == null) {
                        methodResult.error("bt_off", "No Bluetooth adapter", null);
                        return;
                    } else if (requestBluetoothPermissions(true)) {
                        if (adapter.isEnabled()) {
                            // Scanning needs both an adapter that is switched on and scan
                            // permission; ScanTask runs on the executor and owns the reply.
                            executorService.execute(new ScanTask(20, this, methodResult));
                            return;
                        } else {
                            methodResult.error("bt_off", "Bluetooth is off", null);
                            return;
                        }
                    } else {
                        methodResult.error("bt_permission", "Bluetooth permission needed", null);
                        return;
                    }
                }
                break;
            case 148037540:
                if (method.equals("bt.send")) {
                    String address = methodCall.argument("address");
                    if (address == null) {
                        address = "";
                    }
                    byte[] bytes = methodCall.argument("bytes");
                    if (bytes == null) {
                        bytes = new byte[0];
                    }
                    final BluetoothAdapter adapter = getBluetoothAdapter();
                    if (adapter == null) {
                        methodResult.error("bt_off", "No Bluetooth adapter", null);
                        return;
                    } else if (requestBluetoothPermissions(false)) {
                        if (adapter.isEnabled()) {
                            // A missing address or byte array is passed on as empty values;
                            // SendTask performs the connection and the write, and replies.
                            executorService.execute(new SendTask(this, address, bytes, methodResult, 3));
                            return;
                        } else {
                            methodResult.error("bt_off", "Bluetooth is off", null);
                            return;
                        }
                    } else {
                        methodResult.error("bt_permission", "Bluetooth permission needed", null);
                        return;
                    }
                }
                break;
            case 297777203:
                if (method.equals("bt.watch")) {
                    // Replies success before watching starts. The watch runs on the
                    // DeviceWatcher's own executor, and a missing list becomes an empty one.
                    List addresses = methodCall.argument("addresses");
                    if (addresses == null) {
                        addresses = emptyList;
                    }
                    deviceWatcher.executor.execute(new ScanTask(ScanTask.WATCH, deviceWatcher, addresses));
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                break;
            case 543639822:
                if (method.equals("bt.status")) {
                    String address = methodCall.argument("address");
                    if (address == null) {
                        address = "";
                    }
                    // Reads the watcher's concurrent map without waiting on the watch task; an
                    // unknown or empty address reports connected false.
                    DeviceState deviceState = deviceWatcher.devices.get(address);
                    methodResult.success(Collections.singletonMap("connected", Boolean.valueOf(deviceState != null && deviceState.isConnected())));
                    return;
                }
                break;
        }
        // Reached for unknown names and for hash matches whose equals check failed.
        methodResult.notImplemented();
    }
}
