/*
 * Composites one packed ARGB colour over another. blend works out the combined alpha, then fills
 * each colour channel through channel, which weights the two colours by their alphas.
 */
package unnamed;

import android.graphics.Color;

public final class ColorBlender {
    private ColorBlender() {
    }

    /** The foreground laid over the background by its alpha ("source over"). */
    public static int blend(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        // Example: a foreground alpha of 128 over an opaque background gives 255 - 127 * 0 / 255 =
        // 255, so the result is opaque.
        int alpha = 255 - (255 - fa) * (255 - ba) / 255;
        // Alpha is 0 only when both inputs are fully transparent, and returning early keeps
        // channel from dividing by zero.
        if (alpha == 0) {
            return 0;
        }
        return Color.argb(alpha, channel(Color.red(foreground), fa, Color.red(background), ba, alpha),
                channel(Color.green(foreground), fa, Color.green(background), ba, alpha),
                channel(Color.blue(foreground), fa, Color.blue(background), ba, alpha));
    }

    private static int channel(int fc, int fa, int bc, int ba, int alpha) {
        return (255 * fc * fa + bc * ba * (255 - fa)) / (alpha * 255);
    }
}
