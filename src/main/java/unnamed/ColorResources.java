package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

public final class ColorResources {
    private ColorResources() {
    }

    /** A colour resource, plain or a state list, as a ColorStateList resolved in the context's theme. */
    public static ColorStateList getColor(Context context, int id) {
        return context.getResources().getColorStateList(id, context.getTheme());
    }
}
