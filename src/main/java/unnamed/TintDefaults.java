package unnamed;

import android.graphics.PorterDuff;

public final class TintDefaults {
    /** The tint mode used where a caller gives none. */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private TintDefaults() {
    }
}
