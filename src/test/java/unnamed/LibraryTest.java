/*
 * Calls HardwareBridge's library methods directly: tint lists resolved against MainActivity's
 * theme, drawable tinting, ring drawables, the build and get assemblers, pending-batch flushing
 * and the Set constructor. Each test gets a fresh bridge from the field initialiser and assigns
 * its loosely typed fields before the call. The same field can therefore hold an int array in one
 * test and a Long or a provider in others. themed is a launched MainActivity, used wherever a
 * theme or resources are read.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.Shader;
import android.view.ContextThemeWrapper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The library calls of HardwareBridge, with MainActivity's theme where they need one. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    final Context themed = Robolectric.setupActivity(MainActivity.class);
    final HardwareBridge bridge = new HardwareBridge();

    /**
     * Looks up each state set in turn with 1 as the fallback colour, so a 1 in the result means
     * the list matched nothing for that state.
     */
    static int[] colors(ColorStateList list, int[]... states) {
        int[] colors = new int[states.length];
        for (int i = 0; i < states.length; i++) {
            colors[i] = list.getColorForState(states[i], 1);
        }
        return colors;
    }

    @Test
    public void tintListFromColorResource() {
        assertEquals(0xFFC62828, bridge.getTintList(themed, 0x7f070014).getDefaultColor());
    }

    @Test
    public void switchThumbListInBothForms() {
        // A negated attribute matches states that lack it, so this set stands for any disabled
        // state.
        int[] disabled = {-android.R.attr.state_enabled};
        int[] checked = {android.R.attr.state_enabled, android.R.attr.state_checked};
        int[] enabled = {android.R.attr.state_enabled};
        assertArrayEquals(new int[]{0xFFE0E0E0, 0xFF3949AB, 0xFF3949AB}, colors(bridge.getTintList(themed, 0x7f070041), disabled, checked, enabled));
        // AppTheme.PlainThumb is looked up by name. Between the two themes only the disabled and
        // enabled colours change, and the checked colour stays the same.
        Context plain = new ContextThemeWrapper(themed, themed.getResources().getIdentifier("AppTheme.PlainThumb", "style", themed.getPackageName()));
        // The plain colour, made half transparent by the theme's disabledAlpha of 0.5.
        assertArrayEquals(new int[]{0x80FAFAFA, 0xFF3949AB, 0xFFFAFAFA}, colors(bridge.getTintList(plain, 0x7f070041), disabled, checked, enabled));
    }

    @Test
    public void idArraysInOrderThenNothing() {
        // The three id arrays are searched in order, and the first one that holds the id decides.
        // Id 1 is in all three and gets the first colour, id 2 is in the last two and gets the
        // second, id 3 is only in metadata, and id 4 is in none, which gives null.
        bridge.primaryIds = new int[]{1};
        bridge.secondaryIds = new int[]{1, 2};
        bridge.metadata = new int[]{1, 2, 3};
        assertEquals(0xFF757575, bridge.getTintList(themed, 1).getDefaultColor());
        assertEquals(0xFF2E7D32, bridge.getTintList(themed, 2).getDefaultColor());
        assertEquals(0xFF1565C0, bridge.getTintList(themed, 3).getDefaultColor());
        assertNull(bridge.getTintList(themed, 4));
    }

    @Test
    public void pressedAndFocusedBlendTheHighlight() {
        int[] pressed = {android.R.attr.state_enabled, android.R.attr.state_pressed};
        int[] focused = {android.R.attr.state_enabled, android.R.attr.state_focused};
        int[] disabled = {-android.R.attr.state_enabled};
        // Highlight #40000000 over #FF9E9E9E, and over transparent for 0x7f070002.
        assertArrayEquals(new int[]{0xFF767676, 0xFF767676, 0x809E9E9E, 0xFF9E9E9E},
                colors(bridge.getTintList(themed, 0x7f070008), pressed, focused, disabled, new int[]{android.R.attr.state_enabled}));
        // With a 0x40 highlight, 0x9E (158) becomes 158 × (1 − 64/255) ≈ 118 = 0x76 for both
        // pressed and focused. Disabled halves the alpha to 0x80, and plain enabled keeps
        // 0xFF9E9E9E. Over transparent, the highlight is left alone, which gives 0x40000000.
        assertEquals(0x40000000, bridge.getTintList(themed, 0x7f070002).getColorForState(pressed, 1));
    }

    @Test
    public void tintDrawableUsesTheCachedFilter() {
        ColorDrawable drawable = new ColorDrawable();
        HardwareBridge.tintDrawable(drawable, 0xFF00FF00, null);
        // assertSame holds because getFilter returns the same cached filter for the same colour
        // and mode, and a null mode is tinted with SRC_IN.
        assertSame(DrawableCache.getFilter(0xFF00FF00, PorterDuff.Mode.SRC_IN), drawable.getColorFilter());
    }

    @Test
    public void ringReusesBitmapsOfTheRightSize() {
        // With this source, layers 0 and 2 share one bitmap and layer 2 repeats it across. Layer 0
        // doubles as the background layer, layer 2 is the progress layer, and layer 1 is 16 pixels
        // wide.
        LayerDrawable ring = HardwareBridge.createRingDrawable(new DrawableCache(), themed, 0x7f060000);
        assertEquals(3, ring.getNumberOfLayers());
        assertEquals(android.R.id.progress, ring.getId(2));
        assertSame(ring.getDrawable(0), ring.findDrawableByLayerId(android.R.id.background));
        assertSame(((BitmapDrawable) ring.getDrawable(0)).getBitmap(), ((BitmapDrawable) ring.getDrawable(2)).getBitmap());
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) ring.getDrawable(2)).getTileModeX());
        assertEquals(16, ring.getDrawable(1).getIntrinsicWidth());
    }

    @Test
    public void ringDrawsSourcesOfAnotherSize() {
        // With a source of another size, every layer comes out 48 pixels high and layers 0 and 2
        // are separate drawables.
        LayerDrawable ring = HardwareBridge.createRingDrawable(new DrawableCache(), themed, android.R.dimen.app_icon_size);
        for (int i = 0; i < 3; i++) {
            assertEquals(48, ring.getDrawable(i).getIntrinsicHeight());
        }
        assertNotSame(ring.getDrawable(0), ring.getDrawable(2));
    }

    @Test
    public void buildHoldsTheValues() {
        // Each field feeds one property: context gives the transport name, primaryIds the code,
        // executor the payload, action the event time and secondaryIds the uptime, while metadata
        // is the map that putMetadata fills.
        Payload payload = new Payload() { };
        bridge.context = "transport";
        bridge.primaryIds = 7;
        bridge.executor = payload;
        bridge.action = 1L;
        bridge.secondaryIds = 2L;
        bridge.metadata = new HashMap<>();
        bridge.putMetadata("k", "v");
        EventData data = bridge.build();
        assertEquals("transport", data.transportName);
        assertEquals(Integer.valueOf(7), data.code);
        assertSame(payload, data.encodedPayload);
        assertEquals(Long.valueOf(1), data.eventMillis);
        assertEquals(Long.valueOf(2), data.uptimeMillis);
        assertEquals("v", data.autoMetadata.get("k"));
    }

    @Test
    public void buildLogsWhatIsMissing() {
        // putMetadata runs with no map set and logs that first. build then returns null and logs
        // every required property still unset, in a fixed order joined by spaces; code is not in
        // that list, so it may stay unset.
        bridge.putMetadata("k", "v");
        bridge.action = 1L;
        assertNull(bridge.build());
        assertEquals("Property \"autoMetadata\" has not been set", ShadowLog.getLogsForTag(Logger.TAG).get(0).msg);
        assertEquals("Missing required properties: transportName encodedPayload uptimeMillis autoMetadata", ShadowLog.getLogsForTag(Logger.TAG).get(1).msg);
    }

    @Test
    public void getAsksEveryProviderAgain() {
        List<Object> asked = new ArrayList<>();
        Storage storage = new Storage() { };
        // part records each time it is asked, so the count shows how often get() reads it.
        ProviderRef part = () -> asked.add(storage) ? storage : null;
        bridge.context = (ProviderRef) () -> themed;
        bridge.primaryIds = part;
        // One provider serves both executor and metadata, and the casts pick the interface each
        // lambda implements.
        bridge.executor = bridge.metadata = (ProviderRef) () -> null;
        bridge.secondaryIds = (ProviderRef) () -> null;
        bridge.action = (Config) () -> null;
        Uploader first = (Uploader) bridge.get();
        Uploader second = (Uploader) bridge.get();
        assertSame(themed, first.context);
        assertSame(storage, second.storage);
        // Two get() calls ask the storage provider twice and build a new Uploader each time, each
        // with its own metrics.
        assertEquals(2, asked.size());
        assertNotSame(first.metrics, second.metrics);
    }

    /**
     * Wires in a pending queue, the given buffer and a listener that collects each batch, then
     * returns the bridge so it can be passed straight to flushPending.
     */
    HardwareBridge drain(EventBuffer buffer, List<List> batches) {
        bridge.metadata = new PendingQueue();
        bridge.secondaryIds = buffer;
        bridge.primaryIds = (BatchListener) batches::add;
        return bridge;
    }

    @Test
    public void flushHandsOnOneBatchInOrder() {
        EventBuffer buffer = new EventBuffer();
        buffer.add("a");
        buffer.add("b");
        List<List> batches = new ArrayList<>();
        // The first flush hands on a and b as one batch, in the order they were added. The second
        // flush finds the buffer empty and adds nothing.
        HardwareBridge.flushPending(drain(buffer, batches), null);
        HardwareBridge.flushPending(bridge, null);
        assertEquals(List.of(List.of("a", "b")), batches);
    }

    @Test
    public void flushRefusedWhileAnotherDrainRuns() {
        EventBuffer buffer = new EventBuffer();
        buffer.add("a");
        // tryBegin leaves a drain begun and not ended, so the flush below hands nothing on.
        buffer.tryBegin(false, null);
        List<List> batches = new ArrayList<>();
        HardwareBridge.flushPending(drain(buffer, batches), null);
        assertEquals(List.of(), batches);
    }

    @Test
    public void setConstructorKeepsAViewAndAFixedCopy() {
        Set<Object> ids = new HashSet<>(Set.of(1));
        // context keeps the set that was passed in, so the later add shows up there, while
        // primaryIds holds a copy made at construction; a null set gives an empty context.
        HardwareBridge fromSet = new HardwareBridge(ids, "name", "extras");
        ids.add(2);
        assertEquals(Set.of(1, 2), fromSet.context);
        assertEquals(Set.of(1), fromSet.primaryIds);
        assertSame(Defaults.DEFAULT_IDS, fromSet.secondaryIds);
        assertEquals(Set.of(), new HardwareBridge(null, "name", "extras").context);
    }
}
