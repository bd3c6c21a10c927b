package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads drawables once and hands out new instances of them; keeps one colour filter for each colour
 * and mode. The filter cache is shared, and callers hold the lock on TintDefaults.class.
 */
public final class DrawableCache {
    private static final Map<List<Object>, PorterDuffColorFilter> FILTERS = new HashMap<>();
    private final Map<Integer, Drawable.ConstantState> states = new HashMap<>();

    public synchronized Drawable getDrawable(Context context, int id) {
        Drawable.ConstantState state = states.get(id);
        if (state == null) {
            Drawable drawable = context.getDrawable(id);
            states.put(id, drawable.getConstantState());
            return drawable;
        }
        return state.newDrawable(context.getResources(), context.getTheme());
    }

    public static PorterDuffColorFilter getFilter(int color, PorterDuff.Mode mode) {
        return FILTERS.computeIfAbsent(Arrays.asList(color, mode), key -> new PorterDuffColorFilter(color, mode));
    }
}
