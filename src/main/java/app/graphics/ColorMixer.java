/*
 * Linearly interpolates two packed ARGB colours, one channel at a time.
 */
package app.graphics;

import android.graphics.Color;

public final class ColorMixer {

    // Mixes from to to by fraction (0 gives from).
    public static int blend(float fraction, int from, int to) {
        // Each channel is mixed and rounded on its own; fraction 0.5 taking alpha from 0 to 255
        // gives 127.5, which rounds to 128, and fraction 1 gives to.
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }
}
