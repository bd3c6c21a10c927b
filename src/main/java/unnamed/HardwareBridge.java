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
        Set<Object> emptySet;
        if (set == null) {
            emptySet = Collections.emptySet();
        } else {
            emptySet = Collections.unmodifiableSet(set);
        }
        this.context = emptySet;
        Map emptyMap = Collections.emptyMap();
        this.executor = str;
        this.action = str2;
        this.secondaryIds = Defaults.DEFAULT_IDS;
        HashSet hashSet = new HashSet(emptySet);
        Iterator it = emptyMap.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            Logger.report();
            throw null;
        }
        this.primaryIds = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Requires metadata to already hold a HashMap. Otherwise the pair is dropped with a logged
     * error, and build later reports autoMetadata as missing; putting the same key again
     * overwrites the earlier value.
     */
    public void putMetadata(String str, String str2) {
        HashMap hashMap = (HashMap) this.metadata;
        if (hashMap != null) {
            hashMap.put(str, str2);
        } else {
            Logger.error("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * Builds a three-layer drawable whose layers are sized to the dimension resource i. Each
     * source is reused when it is already a BitmapDrawable of exactly that size; otherwise it is
     * rasterized. For example, with a 24px dimension and a vector source, the source is drawn into
     * a new 24x24 ARGB_8888 bitmap.
     */
    public static LayerDrawable createRingDrawable(DrawableCache drawableCache, Context context, int i) {
        BitmapDrawable bitmapDrawable;
        BitmapDrawable bitmapDrawable2;
        BitmapDrawable drawable2;
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
        Drawable drawable3 = drawableCache.getDrawable(context, 2131165247);
        Drawable drawable4 = drawableCache.getDrawable(context, 2131165248);
        // Even when the source is reused, the top layer gets its own BitmapDrawable over the same
        // bitmap, so setting a tile mode on it leaves the bottom layer object untouched.
        if ((drawable3 instanceof BitmapDrawable) && drawable3.getIntrinsicWidth() == dimensionPixelSize && drawable3.getIntrinsicHeight() == dimensionPixelSize) {
            bitmapDrawable2 = (BitmapDrawable) drawable3;
            bitmapDrawable = new BitmapDrawable(bitmapDrawable2.getBitmap());
        } else {
            // Both layers made here wrap the one rasterized bitmap but are separate drawable
            // objects.
            Bitmap createBitmap2 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap2);
            drawable3.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable3.draw(canvas);
            bitmapDrawable2 = new BitmapDrawable(createBitmap2);
            bitmapDrawable = new BitmapDrawable(createBitmap2);
        }
        // Only the top (progress) layer repeats horizontally; the bottom layer keeps its default
        // tiling.
        bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);
        if ((drawable4 instanceof BitmapDrawable) && drawable4.getIntrinsicWidth() == dimensionPixelSize && drawable4.getIntrinsicHeight() == dimensionPixelSize) {
            drawable2 = (BitmapDrawable) drawable4;
        } else {
            Bitmap createBitmap3 = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
            Canvas canvas2 = new Canvas(createBitmap3);
            drawable4.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
            drawable4.draw(canvas2);
            drawable2 = new BitmapDrawable(createBitmap3);
        }
        // The layer order and the android.R.id ids are what progress-style widgets use to find the
        // background, secondary-progress and progress layers, so reordering this array changes
        // which image each role draws.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bitmapDrawable2, drawable2, bitmapDrawable});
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
    public static void flushPending(HardwareBridge hardwareBridge, Throwable th) {
        PendingQueue pendingQueue = (PendingQueue) hardwareBridge.metadata;
        EventBuffer eventBuffer = (EventBuffer) hardwareBridge.secondaryIds;
        if (eventBuffer.tryBegin(false, th)) {
            while (true) {
                Object async = eventBuffer.take();
                if (async instanceof EndMarker) {
                    break;
                }
                EventUtils.prepare(async);
                pendingQueue.addLast(async);
            }
            if (!pendingQueue.isEmpty()) {
                ((BatchListener) hardwareBridge.primaryIds).onBatch(new ArrayList(pendingQueue));
                pendingQueue.clear();
            }
        }
    }

    /**
     * Linear scan that returns false for an empty array; a null array throws NullPointerException
     * in the for-each loop, so getTintList needs its id arrays set before an id reaches those
     * checks.
     */
    public static boolean contains(int i, int[] iArr) {
        for (int i2 : iArr) {
            if (i2 == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList picks the first spec that matches, so disabled must come first and the plain
     * enabled color i last. Pressed and focused both use the theme highlight blended over i; for
     * example, with i = 0 from getTintList, pressed shows blend(highlight, 0).
     */
    public static ColorStateList createColorStateList(Context context, int i) {
        int highlight = ThemeColors.getControlColor(context, 2130903137);
        return new ColorStateList(new int[][]{ThemeColors.STATE_DISABLED, ThemeColors.STATE_PRESSED, ThemeColors.STATE_FOCUSED, ThemeColors.STATE_ENABLED}, new int[]{ThemeColors.getColor(context, 2130903135), ColorBlender.blend(highlight, i), ColorBlender.blend(highlight, i), i});
    }

    /**
     * Returns null when neither pass finds a match, and usb.list relies on that null to leave out
     * non-printer devices.
     */
    public static UsbInterface findPrinterInterface(UsbDevice usbDevice) {
        // Prefer an interface of the USB printer class (7)
        IndexRange interfaceRange = IntRanges.create(0, usbDevice.getInterfaceCount());
        // Collects every interface by index into a list sized from the range.
        ArrayList listOfInt = new ArrayList(CollectionHelper.sizeOrDefault(interfaceRange));
        IndexIterator it = interfaceRange.iterator();
        while (it.hasNext) {
            listOfInt.add(usbDevice.getInterface(it.nextInt()));
        }
        UsbInterface usbInterface2 = null;
        int size = listOfInt.size();
        for (int j = 0; j < size; j++) {
            UsbInterface candidate = (UsbInterface) listOfInt.get(j);
            if (candidate.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                usbInterface2 = candidate;
                break;
            }
        }
        if (usbInterface2 != null) {
            return usbInterface2;
        }
        // Otherwise take the first interface with a bulk OUT endpoint
        IndexRange interfaceRange2 = IntRanges.create(0, usbDevice.getInterfaceCount());
        ArrayList listOfInt2 = new ArrayList(CollectionHelper.sizeOrDefault(interfaceRange2));
        IndexIterator it2 = interfaceRange2.iterator();
        while (it2.hasNext) {
            listOfInt2.add(usbDevice.getInterface(it2.nextInt()));
        }
        int size2 = listOfInt2.size();
        for (int j = 0; j < size2; j++) {
            UsbInterface usbInterface3 = (UsbInterface) listOfInt2.get(j);
            IndexRange create = IntRanges.create(0, usbInterface3.getEndpointCount());
            if ((Object) create instanceof Collection && ((Collection) (Object) create).isEmpty()) {
                continue;
            }
            IndexIterator it3 = create.iterator();
            while (it3.hasNext) {
                int endpointIndex = it3.nextInt();
                // The first interface in index order that has a qualifying endpoint wins, even if
                // later interfaces also have one.
                if (usbInterface3.getEndpoint(endpointIndex).getDirection() == UsbConstants.USB_DIR_OUT && usbInterface3.getEndpoint(endpointIndex).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    return usbInterface3;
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
    public static void tintDrawable(Drawable drawable, int i, PorterDuff.Mode mode) {
        Drawable mutate = drawable.mutate();
        if (mode == null) {
            mode = TintDefaults.DEFAULT_MODE;
        }
        PorterDuffColorFilter filter;
        synchronized (TintDefaults.class) {
            filter = DrawableCache.getFilter(i, mode);
        }
        mutate.setColorFilter(filter);
    }

    /**
     * Gathers the name of every missing property, so one error lists them all, and returns null
     * instead of throwing. For example, with context and metadata null, str becomes "
     * transportName autoMetadata" and the log reads "Missing required properties: transportName
     * autoMetadata". primaryIds is not checked and may pass through as null.
     */
    public EventData build() {
        String str = "";
        if (this.context == null) {
            str = " transportName";
        }
        if (this.executor == null) {
            str = str.concat(" encodedPayload");
        }
        if (this.action == null) {
            str = str.concat(" eventMillis");
        }
        if (this.secondaryIds == null) {
            str = str.concat(" uptimeMillis");
        }
        if (this.metadata == null) {
            str = str.concat(" autoMetadata");
        }
        if (str.isEmpty()) {
            // Each field must hold exactly the type cast here, or construction fails with
            // ClassCastException.
            return new EventData((String) this.context, (Integer) this.primaryIds, (Payload) this.executor, (Long) this.action, (Long) this.secondaryIds, (HashMap) this.metadata);
        }
        Logger.error("Missing required properties:".concat(str));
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
    public ColorStateList getTintList(Context context, int i) {
        if (i == 2131165204) {
            return ColorResources.getColor(context, 2131034133);
        }
        if (i == 2131165250) {
            return ColorResources.getColor(context, 2131034136);
        }
        if (i == 2131165249) {
            ColorStateList colorStateList = ThemeColors.getColorStateList(context, 2130903143);
            // With a stateful theme list, the disabled color is taken from that list and the
            // default color is reused for enabled. Otherwise all three colors come from plain
            // theme lookups, with the checked state always using the control color.
            if (colorStateList != null && colorStateList.isStateful()) {
                return new ColorStateList(new int[][]{ThemeColors.STATE_DISABLED, ThemeColors.STATE_CHECKED, ThemeColors.STATE_ENABLED}, new int[]{colorStateList.getColorForState(ThemeColors.STATE_DISABLED, 0), ThemeColors.getControlColor(context, 2130903136), colorStateList.getDefaultColor()});
            }
            return new ColorStateList(new int[][]{ThemeColors.STATE_DISABLED, ThemeColors.STATE_CHECKED, ThemeColors.STATE_ENABLED}, new int[]{ThemeColors.getColor(context, 2130903143), ThemeColors.getControlColor(context, 2130903136), ThemeColors.getControlColor(context, 2130903143)});
        } else if (i == 2131165192) {
            return createColorStateList(context, ThemeColors.getControlColor(context, 2130903135));
        } else {
            if (i == 2131165186) {
                return createColorStateList(context, 0);
            }
            if (i == 2131165191) {
                return createColorStateList(context, ThemeColors.getControlColor(context, 2130903133));
            }
            // These two ids share one color resource and skip the array checks entirely.
            if (i != 2131165245 && i != 2131165246) {
                if (contains(i, (int[]) this.primaryIds)) {
                    return ThemeColors.getColorStateList(context, 2130903138);
                }
                if (contains(i, (int[]) this.secondaryIds)) {
                    return ColorResources.getColor(context, 2131034132);
                }
                if (contains(i, (int[]) this.metadata)) {
                    return ColorResources.getColor(context, 2131034131);
                }
                if (i == 2131165242) {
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
     * plus BLUETOOTH_SCAN when z is true; below 31 it needs fine location only when z is true. For
     * example, on API 30 with z false the list is empty and the method returns true at once. It
     * returns false after starting an asynchronous request, so the current call fails and the
     * caller must retry once the user grants access.
     */
    public boolean requestBluetoothPermissions(boolean z) {
        Activity activity = (Activity) this.context;
        ArrayList arrayList = new ArrayList();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            arrayList.add(Manifest.permission.BLUETOOTH_CONNECT);
            if (z) {
                arrayList.add(Manifest.permission.BLUETOOTH_SCAN);
            }
        } else if (z) {
            arrayList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        ArrayList arrayList2 = new ArrayList();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            // Anything but PERMISSION_GRANTED marks a permission still to request, so already
            // granted ones are never asked again.
            if (activity.checkSelfPermission((String) next) != PackageManager.PERMISSION_GRANTED) {
                arrayList2.add(next);
            }
        }
        if (arrayList2.isEmpty()) {
            return true;
        }
        // The user's answer arrives in the activity's permission-result callback with this request
        // code, not through this method.
        activity.requestPermissions((String[]) arrayList2.toArray(new String[0]), 7101);
        return false;
    }

    @Override
    public void handleCall(MethodCall methodCall, MethodResult methodResult) {
        Activity activity = (Activity) this.context;
        final DeviceWatcher deviceWatcher2 = (DeviceWatcher) this.metadata;
        final ExecutorService executorService = (ExecutorService) this.secondaryIds;
        String obj = methodCall.method;
        List emptyList = EmptyList.INSTANCE;
        switch (obj.hashCode()) {
            case -1588460218:
                if (obj.equals("device.info")) {
                    // Answers immediately with build fields and the SDK level, without needing
                    // permissions.
                    methodResult.success(MapBuilder.mapOf(new Pair[]{new Pair("manufacturer", Build.MANUFACTURER), new Pair("model", Build.MODEL), new Pair("brand", Build.BRAND), new Pair("sdk", Integer.valueOf(Build.VERSION.SDK_INT))}));
                    return;
                }
                break;
            case -241534832:
                if (obj.equals("print.system")) {
                    int i;
                    int i2;
                    // A missing width or height becomes 0, which fails the size check below and
                    // yields "bad image".
                    Integer num = methodCall.argument("width");
                    if (num != null) {
                        i = num.intValue();
                    } else {
                        i = 0;
                    }
                    Integer num2 = methodCall.argument("height");
                    if (num2 != null) {
                        i2 = num2.intValue();
                    } else {
                        i2 = 0;
                    }
                    byte[] bArr = methodCall.argument("bits");
                    if (bArr == null) {
                        bArr = new byte[0];
                    }
                    // One bit per pixel, rows padded to whole bytes
                    if (i > 0 && i2 > 0 && bArr.length >= ((i + 7) / 8) * i2) {
                        try {
                            Integer num3 = methodCall.argument("paperMm");
                            // Paper width defaults to 80 when absent. Printing runs on the calling
                            // thread, and any exception becomes a print_system error carrying its
                            // message.
                            ThermalPrinterService.print(activity, i, i2, bArr, num3 != null ? num3.intValue() : 80);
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
                if (obj.equals("usb.send")) {
                    // deviceName is the key into UsbManager's device list; a missing name becomes
                    // "" and ends in usb_not_found.
                    String str3 = methodCall.argument("deviceName");
                    if (str3 == null) {
                        str3 = "";
                    }
                    byte[] bArr2 = methodCall.argument("bytes");
                    if (bArr2 == null) {
                        bArr2 = new byte[0];
                    }
                    String str4 = (String) this.action;
                    final UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
                    UsbDevice usbDevice = usbManager.getDeviceList().get(str3);
                    if (usbDevice == null) {
                        methodResult.error("usb_not_found", "USB printer not connected", null);
                        return;
                    }
                    // With permission already granted, the transfer runs on the USB executor and
                    // TransportTask sends the reply.
                    if (usbManager.hasPermission(usbDevice)) {
                        ((ExecutorService) this.executor).execute(new TransportTask(this, methodResult, usbDevice, usbManager, bArr2));
                        return;
                    }
                    int i3 = Build.VERSION.SDK_INT;
                    // PendingIntent.FLAG_MUTABLE is required from Android 12
                    int i4 = i3 >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                    // The broadcast uses the action from this.action, limited to this package. The
                    // receiver is registered before requestPermission so the reply cannot arrive
                    // unheard, and it carries the same device and bytes so it can continue the
                    // send. On API 33 and above, registration goes through InlineClassHelper.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, new Intent(str4).setPackage(activity.getPackageName()), i4);
                    UsbPermissionReceiver broadcastReceiver = new UsbPermissionReceiver(this, methodResult, usbDevice, usbManager, bArr2);
                    if (i3 >= Build.VERSION_CODES.TIRAMISU) {
                        InlineClassHelper.registerReceiver(activity, broadcastReceiver, new IntentFilter(str4));
                    } else {
                        activity.registerReceiver(broadcastReceiver, new IntentFilter(str4));
                    }
                    usbManager.requestPermission(usbDevice, pendingIntent);
                    return;
                }
                break;
            case -414452024:
                if (obj.equals("usb.list")) {
                    // Lists only devices with a printer-capable interface; the name falls back to
                    // the device path when the product name is null.
                    Collection<UsbDevice> devices = ((UsbManager) activity.getSystemService(Context.USB_SERVICE)).getDeviceList().values();
                    ArrayList arrayList = new ArrayList();
                    for (UsbDevice usbDevice3 : devices) {
                        if (findPrinterInterface(usbDevice3) != null) {
                            arrayList.add(usbDevice3);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList(CollectionHelper.sizeOrDefault(arrayList));
                    int size = arrayList.size();
                    for (int j = 0; j < size; j++) {
                        UsbDevice usbDevice4 = (UsbDevice) arrayList.get(j);
                        String productName = usbDevice4.getProductName();
                        if (productName == null) {
                            productName = usbDevice4.getDeviceName();
                        }
                        arrayList2.add(MapBuilder.mapOf(new Pair[]{new Pair("name", productName), new Pair("deviceName", usbDevice4.getDeviceName()), new Pair("vendorId", Integer.valueOf(usbDevice4.getVendorId())), new Pair("productId", Integer.valueOf(usbDevice4.getProductId()))}));
                    }
                    methodResult.success(arrayList2);
                    return;
                }
                break;
            case 147833018:
                if (obj.equals("bt.list")) {
                    // A missing adapter answers with an empty list rather than an error. Only
                    // bonded devices are listed, so no scan permission is needed.
                    final BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
                    if (bluetoothAdapter == null) {
                        methodResult.success(emptyList);
                        return;
                    } else if (requestBluetoothPermissions(false)) {
                        if (bluetoothAdapter.isEnabled()) {
                            Set bondedDevices = bluetoothAdapter.getBondedDevices();
                            ArrayList arrayList3 = new ArrayList(CollectionHelper.sizeOrDefault(bondedDevices));
                            Iterator it = bondedDevices.iterator();
                            while (it.hasNext()) {
                                BluetoothDevice bluetoothDevice = (BluetoothDevice) it.next();
                                String name = bluetoothDevice.getName();
                                if (name == null) {
                                    name = "";
                                }
                                arrayList3.add(MapBuilder.mapOf(new Pair[]{new Pair("name", name), new Pair("address", bluetoothDevice.getAddress())}));
                            }
                            methodResult.success(arrayList3);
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
                if (obj.equals("bt.pair")) {
                    // Pairing asks for scan permission but does not check isEnabled; PairTask runs
                    // on the shared Bluetooth executor and replies itself.
                    String str6 = methodCall.argument("address");
                    if (str6 == null) {
                        str6 = "";
                    }
                    if (getBluetoothAdapter() == null) {
                        methodResult.error("bt_off", "No Bluetooth adapter", null);
                        return;
                    } else if (requestBluetoothPermissions(true)) {
                        executorService.execute(new PairTask(this, str6, methodResult, 9));
                        return;
                    } else {
                        methodResult.error("bt_permission", "Bluetooth permission needed", null);
                        return;
                    }
                }
                break;
            case 148035225:
                if (obj.equals("bt.scan")) {
                    final BluetoothAdapter scanAdapter = getBluetoothAdapter();
                    if (scanAdapter == null) {
                        methodResult.error("bt_off", "No Bluetooth adapter", null);
                        return;
                    } else if (requestBluetoothPermissions(true)) {
                        if (scanAdapter.isEnabled()) {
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
                if (obj.equals("bt.send")) {
                    String str7 = methodCall.argument("address");
                    if (str7 == null) {
                        str7 = "";
                    }
                    byte[] bArr4 = methodCall.argument("bytes");
                    if (bArr4 == null) {
                        bArr4 = new byte[0];
                    }
                    final BluetoothAdapter bluetoothAdapter2 = getBluetoothAdapter();
                    if (bluetoothAdapter2 == null) {
                        methodResult.error("bt_off", "No Bluetooth adapter", null);
                        return;
                    } else if (requestBluetoothPermissions(false)) {
                        if (bluetoothAdapter2.isEnabled()) {
                            // A missing address or byte array is passed on as empty values;
                            // SendTask performs the connection and the write, and replies.
                            executorService.execute(new SendTask(this, str7, bArr4, methodResult, 3));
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
                if (obj.equals("bt.watch")) {
                    // Replies success before watching starts. The watch runs on the
                    // DeviceWatcher's own executor, and a missing list becomes an empty one.
                    List list5 = methodCall.argument("addresses");
                    if (list5 == null) {
                        list5 = emptyList;
                    }
                    deviceWatcher2.executor.execute(new ScanTask(ScanTask.WATCH, deviceWatcher2, list5));
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                break;
            case 543639822:
                if (obj.equals("bt.status")) {
                    String str8 = methodCall.argument("address");
                    if (str8 == null) {
                        str8 = "";
                    }
                    // Reads the watcher's concurrent map without waiting on the watch task; an
                    // unknown or empty address reports connected false.
                    DeviceState deviceState = deviceWatcher2.devices.get(str8);
                    methodResult.success(Collections.singletonMap("connected", Boolean.valueOf(deviceState != null && deviceState.isConnected())));
                    return;
                }
                break;
        }
        // Reached for unknown names and for hash matches whose equals check failed.
        methodResult.notImplemented();
    }
}
