/*
 * Every public method funnels into one of three private builders: px for frame params with pixel
 * margins, frameDp which turns dp margins into pixels and then calls px, and linearDp for linear
 * params with weight and gravity. Sizes pass through size, so -1 and -2 reach the layout unchanged
 * as MATCH_PARENT and WRAP_CONTENT while other values become pixels. The many public names are
 * aliases of a few shapes, so a change to one builder alters all of them.
 */
package app.telemetry;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

/**
 * Layout params for frame and linear layouts under the names the callers use. Sizes and margins
 * are in dp unless the name or parameter says px; a negative size is MATCH_PARENT or WRAP_CONTENT.
 * Where a height comes before the width, the first parameter is a float.
 */
public final class LayoutParamsFactory {

    /**
     * Only negatives are kept, cast to int, so -1.5f becomes -1 (MATCH_PARENT); zero and positive
     * values go through AndroidUtilities.dp, so 48 becomes 48dp in pixels.
     */
    private static int size(float value) {
        return value < 0 ? (int) value : AndroidUtilities.dp(value);
    }

    /**
     * Margins are used as pixels without conversion; gravity goes to the FrameLayout constructor,
     * where -1 is FrameLayout's unspecified gravity, the value the gravity-less overloads pass.
     */
    private static FrameLayout.LayoutParams px(float w, float h, int gravity, int l, int t, int r, int b) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(w), size(h), gravity);
        params.setMargins(l, t, r, b);
        return params;
    }

    /**
     * Each dp margin is converted on its own before px, so each side is rounded separately.
     */
    private static FrameLayout.LayoutParams frameDp(float w, float h, int gravity, float l, float t, float r, float b) {
        return px(w, h, gravity, AndroidUtilities.dp(l), AndroidUtilities.dp(t), AndroidUtilities.dp(r), AndroidUtilities.dp(b));
    }

    /**
     * Weight goes to the constructor and gravity is set afterwards, since LinearLayout's
     * size-and-weight constructor takes no gravity; -1 leaves it unspecified. Margins are dp,
     * converted side by side.
     */
    private static LinearLayout.LayoutParams linearDp(float w, float h, float weight, int gravity, float l, float t, float r, float b) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size(w), size(h), weight);
        params.gravity = gravity;
        params.setMargins(AndroidUtilities.dp(l), AndroidUtilities.dp(t), AndroidUtilities.dp(r), AndroidUtilities.dp(b));
        return params;
    }

    /**
     * Width first as int, height as float, all four margins in dp; createFrameMargins, d and the
     * other seven-argument aliases in this order give the same result.
     */
    public static FrameLayout.LayoutParams createFrame(int w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    /**
     * No margins; gravity is passed straight through.
     */
    public static FrameLayout.LayoutParams createFrame(int w, int h, int gravity) {
        return frameDp(w, h, gravity, 0, 0, 0, 0);
    }

    /**
     * Gravity -1, so the child is placed at top-start, FrameLayout's default.
     */
    public static FrameLayout.LayoutParams createFrame(int w, int h) {
        return frameDp(w, h, -1, 0, 0, 0, 0);
    }

    /**
     * Height comes first: createFrame(48f, -1) gives a MATCH_PARENT width and a 48dp height.
     * Passing an int first picks createFrame(int, int) instead, so createFrame(48, -1) swaps the
     * two meanings.
     */
    public static FrameLayout.LayoutParams createFrame(float h, int w) {
        return frameDp(w, h, -1, 0, 0, 0, 0);
    }

    /**
     * Alias of createFrame(float, int), height first, as are c, frame, createContent and
     * matchParams below.
     */
    public static FrameLayout.LayoutParams create(float h, int w) {
        return createFrame(h, w);
    }

    public static FrameLayout.LayoutParams c(float h, int w) {
        return createFrame(h, w);
    }

    public static FrameLayout.LayoutParams frame(float h, int w) {
        return createFrame(h, w);
    }

    public static FrameLayout.LayoutParams createContent(float h, int w) {
        return createFrame(h, w);
    }

    public static FrameLayout.LayoutParams matchParams(float h, int w) {
        return createFrame(h, w);
    }

    /**
     * Width then height, both int, with no gravity or margins.
     */
    public static FrameLayout.LayoutParams createFrameSized(int w, int h) {
        return createFrame(w, h);
    }

    /**
     * Alias of createFrame(int, int, int); the names from here through frameParams differ only in
     * name.
     */
    public static FrameLayout.LayoutParams create(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createFrameGravity(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createFrameWithGravity(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createGravity(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createGravityFrame(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams createParams(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams frame(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams frameGravity(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    public static FrameLayout.LayoutParams frameParams(int w, int h, int gravity) {
        return createFrame(w, h, gravity);
    }

    /**
     * These int margins are dp, not pixels, and are converted; createMargins, createWithMargins
     * and inFrame behave the same.
     */
    public static FrameLayout.LayoutParams create(int w, int h, int gravity, int l, int t, int r, int b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createMargins(int w, int h, int gravity, int l, int t, int r, int b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createWithMargins(int w, int h, int gravity, int l, int t, int r, int b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams inFrame(int w, int h, int gravity, int l, int t, int r, int b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createFrameMargins(int w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams createFrameWithMargins(int w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams d(int w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams frameMargins(int w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams frameParams(int w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    public static FrameLayout.LayoutParams frameWithMargins(int w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    /**
     * Both sizes are floats and width comes first, unlike the float-first overloads that take
     * height first.
     */
    public static FrameLayout.LayoutParams createSized(float w, float h, int gravity, float l, float t, float r, float b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    /**
     * Height first; the int margins are dp and get converted, unlike createFrameMargins with the
     * same shape below.
     */
    public static FrameLayout.LayoutParams createFrameSized(float h, int w, int gravity, int l, int t, int r, int b) {
        return frameDp(w, h, gravity, l, t, r, b);
    }

    /**
     * Height first with margins in pixels, passed to px unchanged; framePx is the same.
     */
    public static FrameLayout.LayoutParams createFrameMargins(float h, int w, int gravity, int lPx, int tPx, int rPx, int bPx) {
        return px(w, h, gravity, lPx, tPx, rPx, bPx);
    }

    public static FrameLayout.LayoutParams framePx(float h, int w, int gravity, int lPx, int tPx, int rPx, int bPx) {
        return px(w, h, gravity, lPx, tPx, rPx, bPx);
    }

    /**
     * Height comes first even though both sizes are int, so createWithPixelMargins(48, -1, ...)
     * gives a MATCH_PARENT width and a 48dp height; margins are pixels.
     */
    public static FrameLayout.LayoutParams createWithPixelMargins(int h, int w, int gravity, int lPx, int tPx, int rPx, int bPx) {
        return px(w, h, gravity, lPx, tPx, rPx, bPx);
    }

    /**
     * Fills the parent both ways with gravity -1 and no margins; createMatchParent and
     * defaultFrame return the same.
     */
    public static FrameLayout.LayoutParams matchParent() {
        return createFrame(-1, -1);
    }

    public static FrameLayout.LayoutParams createMatchParent() {
        return matchParent();
    }

    public static FrameLayout.LayoutParams defaultFrame() {
        return matchParent();
    }

    /**
     * Weight 0 and gravity -1, so the child keeps its own size in the linear layout.
     */
    public static LinearLayout.LayoutParams createLinear(int w, int h) {
        return linearDp(w, h, 0, -1, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createLinearSize(int w, int h) {
        return createLinear(w, h);
    }

    public static LinearLayout.LayoutParams inLinear(int w, int h) {
        return createLinear(w, h);
    }

    /**
     * Gravity applies to the child within the linear layout, with no weight or margins.
     */
    public static LinearLayout.LayoutParams createLinear(int w, int h, int gravity) {
        return linearDp(w, h, 0, gravity, 0, 0, 0, 0);
    }

    /**
     * Height is always WRAP_CONTENT; o(-1, g) fills the width and wraps the height.
     */
    public static LinearLayout.LayoutParams o(int w, int gravity) {
        return createLinear(w, -2, gravity);
    }

    /**
     * Weight comes first and must be a float: createLinear(0, -1, -2) with an int picks
     * createLinear(int, int, int), treating 0 as width and -2 as gravity, while createLinear(1f,
     * 0, -2) gives a weighted wrap-content child.
     */
    public static LinearLayout.LayoutParams createLinear(float weight, int w, int h) {
        return linearDp(w, h, weight, -1, 0, 0, 0, 0);
    }

    public static LinearLayout.LayoutParams createLinearWeighted(float weight, int w, int h) {
        return createLinear(weight, w, h);
    }

    /**
     * Weight and gravity, with no margins.
     */
    public static LinearLayout.LayoutParams createLinear(int w, int h, float weight, int gravity) {
        return linearDp(w, h, weight, gravity, 0, 0, 0, 0);
    }

    /**
     * Margins in dp come first and sizes last, with gravity -1 and no weight;
     * createLinearWithMargins reaches this with its int margins widened to float.
     */
    public static LinearLayout.LayoutParams createLinear(float l, float t, float r, float b, int w, int h) {
        return linearDp(w, h, 0, -1, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinearMargins(float l, float t, float r, float b, int w, int h) {
        return createLinear(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams createLinearMarginsSized(float l, float t, float r, float b, int w, int h) {
        return createLinear(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams createLinearWithMargins(int l, int t, int r, int b, int w, int h) {
        return createLinear(l, t, r, b, w, h);
    }

    public static LinearLayout.LayoutParams linearParams(float l, float t, float r, float b, int w, int h) {
        return createLinear(l, t, r, b, w, h);
    }

    /**
     * Wraps the height; the last argument is gravity, not height.
     */
    public static LinearLayout.LayoutParams k(float l, float t, float r, float b, int w, int gravity) {
        return linearDp(w, -2, 0, gravity, l, t, r, b);
    }

    /**
     * Wraps both sizes and sets only the left and right margins in dp; top and bottom stay zero.
     */
    public static LinearLayout.LayoutParams createLinearHorizontalMargins(float l, float r) {
        return linearDp(-2, -2, 0, -1, l, 0, r, 0);
    }

    /**
     * Int margins are dp here too, converted by linearDp; no weight.
     */
    public static LinearLayout.LayoutParams createLinear(int w, int h, int gravity, int l, int t, int r, int b) {
        return linearDp(w, h, 0, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinearMargins(int w, int h, int gravity, int l, int t, int r, int b) {
        return createLinear(w, h, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinearParams(int w, int h, int gravity, int l, int t, int r, int b) {
        return createLinear(w, h, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams inLinear(int w, int h, int gravity, int l, int t, int r, int b) {
        return createLinear(w, h, gravity, l, t, r, b);
    }

    /**
     * Full form: weight and gravity plus dp margins.
     */
    public static LinearLayout.LayoutParams createLinear(int w, int h, float weight, int gravity, int l, int t, int r, int b) {
        return linearDp(w, h, weight, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinearMargins(int w, int h, float weight, int gravity, int l, int t, int r, int b) {
        return createLinear(w, h, weight, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams createLinearWeighted(int w, int h, float weight, int gravity, int l, int t, int r, int b) {
        return createLinear(w, h, weight, gravity, l, t, r, b);
    }

    public static LinearLayout.LayoutParams linearWeight(int w, int h, float weight, int gravity, int l, int t, int r, int b) {
        return createLinear(w, h, weight, gravity, l, t, r, b);
    }

    /**
     * Margins are taken as left, right, top, with no bottom: createLinearWeight(1f, 0, -2, 8, 8,
     * 4) gives 8dp left and right, 4dp top and 0 bottom; gravity stays -1.
     */
    public static LinearLayout.LayoutParams createLinearWeight(float weight, int w, int h, int l, int r, int t) {
        return linearDp(w, h, weight, -1, l, t, r, 0);
    }
}
