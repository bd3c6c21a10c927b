package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/** Colours of the context's theme attributes, and the state sets that tint lists are made of. */
public final class ThemeColors {
    public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_FOCUSED = {android.R.attr.state_focused};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    /** Empty, so it matches whatever states the earlier entries of a list leave over. */
    public static final int[] STATE_ENABLED = {};

    private ThemeColors() {
    }

    /** The attribute's colour, the default colour where it is a list; 0 where the theme has none. */
    public static int getControlColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColor(0, 0);
        } finally {
            array.recycle();
        }
    }

    /** The attribute's colour list, or null where the theme has none. */
    public static ColorStateList getColorStateList(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        try {
            return array.getColorStateList(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * The attribute's colour when disabled: a state list's disabled colour, or a plain colour made
     * translucent by the theme's android:disabledAlpha.
     */
    public static int getColor(Context context, int attr) {
        ColorStateList list = getColorStateList(context, attr);
        if (list != null && list.isStateful()) {
            return list.getColorForState(STATE_DISABLED, list.getDefaultColor());
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        int color = list == null ? 0 : list.getDefaultColor();
        return Color.argb(Math.round(Color.alpha(color) * value.getFloat()), Color.red(color), Color.green(color), Color.blue(color));
    }
}
