/*
 * Factories for FrameLayout and LinearLayout params that take sizes in dp and turn them into
 * pixels, passing negative sizes through unchanged. Parameter order differs between methods: frame
 * and framePixels take height before width, and linearWithMargins takes its margins first. Callers
 * must follow each signature exactly.
 */
package layout;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/**
 * Layout params of the wallet home. Sizes and margins are in dp (negative sizes are
 * MATCH_PARENT/WRAP_CONTENT), except in framePixels, whose margins are pixels.
 */
public final class LayoutHelper {
    public static int size(float value) {
        // A negative value keeps its value, so −1 stays −1 (MATCH_PARENT) and −2 stays −2
        // (WRAP_CONTENT), while 48 becomes dp(48); the cast drops the fraction of a negative
        // value.
        return value < 0 ? (int) value : AndroidUtilities.dp(value);
    }

    /**
     * Height comes first here, then width.
     */
    public static FrameLayout.LayoutParams frame(float height, int width) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }

    public static FrameLayout.LayoutParams frameWithGravity(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    public static FrameLayout.LayoutParams frameWithMargins(int width, float height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(width), size(height), gravity);
        // Only the margins go through dp; gravity is passed as it is.
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static FrameLayout.LayoutParams framePixels(float height, int width, int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(width), size(height), gravity);
        // These margins are used as pixels, unlike every other margin in this class.
        params.setMargins(left, top, right, bottom);
        return params;
    }

    public static LinearLayout.LayoutParams linear(int width, int height) {
        return new LinearLayout.LayoutParams(size(width), size(height));
    }

    public static LinearLayout.LayoutParams linearGravity(int width, int height, int gravity) {
        // Builds on linear, so width and height follow the rules of size.
        LinearLayout.LayoutParams params = linear(width, height);
        params.gravity = gravity;
        return params;
    }

    public static LinearLayout.LayoutParams linearGravityMargins(int width, int height, int gravity, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = linearGravity(width, height, gravity);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static LinearLayout.LayoutParams linearWithMargins(float left, float top, float right, float bottom, int width, int height) {
        LinearLayout.LayoutParams params = linear(width, height);
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), AndroidUtilities.dp(bottom));
        return params;
    }

    public static LinearLayout.LayoutParams linearWeight(float weight, int width, int height) {
        // The weight takes a share of the free space along the LinearLayout's orientation.
        return new LinearLayout.LayoutParams(size(width), size(height), weight);
    }

    public static LinearLayout.LayoutParams linearWeighted(float weight, int width, int height, int left, int right, int top) {
        LinearLayout.LayoutParams params = linearWeight(weight, width, height);
        // Margins are given as left, right, top; the bottom margin is always 0.
        params.setMargins(AndroidUtilities.dp(left), AndroidUtilities.dp(top), AndroidUtilities.dp(right), 0);
        return params;
    }
}
