/*
 * Keeps a static table from int colour keys to ARGB colours, seeded from DEFAULTS when the class
 * loads, and builds shared paints, filters and drawables from it. getColor reads that table, or
 * asks a ThemeResourcesProvider instead when one is passed. applyColors writes new colours, then
 * refreshPaints recolours the shared paints and ThemeUtils.refresh runs, with changingDepth raised
 * so isThemeChanging reports true during those steps. The matrix overload converts every stored
 * colour and hands the result to the map overload. The remaining methods are colour maths
 * (multAlpha, compositeColors) and factories for round rects, gradients, underlines and
 * CellBackground selectors.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.util.SparseIntArray;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.CellBackground;

/** Colour keys and their current colours, and the drawables and paints made from them. */
public class Theme {
    /**
     * Keys are consecutive ints from 0. Each one is both an index into DEFAULTS and a key in
     * currentColors, so a new key needs a DEFAULTS entry at the same position. Otherwise it
     * resolves to 0 until applyColors sets it.
     */
    public static final int key_windowBackground = 0, key_windowBackgroundWhite = 1, key_windowBackgroundWhiteGrayIcon = 2, key_windowBackgroundWhiteGrayText = 3, key_windowBackgroundWhiteHintText = 4, key_actionBarBackground = 5;
    public static final int key_titleText = 6, key_subtitleText = 7, key_primaryText = 8, key_secondaryText = 9, key_textPrimary = 10, key_textSecondary = 11;
    public static final int key_accent = 12, key_actionButton = 13, key_buttonText = 14, key_bubbleBackground = 15, key_bullet = 16, key_cardBackground = 17;
    public static final int key_cardText = 18, key_clearIcon = 19, key_codeText = 20, key_codeColor1 = 21, key_codeColor2 = 22, key_codeColor3 = 23;
    public static final int key_codeColor4 = 24, key_codeColor5 = 25, key_codeColor6 = 26, key_codeColor7 = 27, key_color_text_100 = 28, key_color_text_85 = 29;
    public static final int key_color_text_70 = 30, key_counterError = 31, key_counterHint = 32, key_dialogButton = 33, key_dialogTextBlack = 34, key_dialogTextBlue = 35;
    /** The colour of a "+N" chip that counts the folder chips left out. */
    public static final int counterColorKey = key_counterHint;
    public static final int key_dialogTextGray = 36, key_divider = 37, key_inHintText = 38, key_inLinkText = 39, key_linkText = 40, key_listSelector = 41;
    public static final int key_lockedIcon = 42, key_unlockedIcon = 43, key_mathText = 44, key_messageLink = 45, key_outHintText = 46, key_outLinkText = 47;
    public static final int key_permissionBackground = 48, key_placeholderIcon = 49, key_quoteText = 50, key_savedMessagesLink = 51, key_searchHandles = 52, key_searchHighlight = 53;
    public static final int key_searchHint = 54, key_selector = 55, key_sheetBackground = 56, key_sheetTitle = 57, KEY_LIST_SELECTOR = 58, KEY_SEARCH_BACKGROUND = 59;
    public static final int KEY_SEARCH_HINT = 60, KEY_SEARCH_TEXT = 61, backgroundKey = 62, boxBackgroundColor = 63, buttonKey = 64, cardBackground = 65;
    public static final int checkedColorKey = 66, uncheckedColorKey = 67, dialogTextColor = 68, emptyListPlaceholderColor = 69, hintTextKey = 70, iconColor = 71;
    public static final int iconKey = 72, linkColor = 73, pressedColor = 74, sheetBackground = 75, subtextColor = 76, subtitleColor = 77;
    public static final int textSecondaryKey = 78, titleColor = 79, keyAccent = 80, keyActiveIcon = 81, keyIdleIcon = 82, keyArrowColor = 83;
    public static final int keyBackgroundColor = 84, keyBlockBackground = 85, keyButton = 86, keyButtonText = 87, keyDestructiveText = 88, keyDividerColor = 89;
    public static final int keyPreviewBackground = 90, keyStarBackground = 91, keyTabBackground = 92, keyText = 93, keyTextActive = 94, keyTextInactive = 95;
    public static final int keyTitleText = 96, keyLightBackground = 97, keyLightText = 98, keyLightHint = 99, keyLightLink = 100, keyLightAccent = 101;
    public static final int keyDarkBackground = 102, keyDarkBackgroundGradient1 = 103, keyDarkBackgroundGradient2 = 104, keyDarkBackgroundGradient3 = 105, keyDarkText = 106, keyDarkHint = 107;
    public static final int keyDarkLink = 108, keyDarkAccent = 109, Ab = 110, gc = 111, xb = 112, yb = 113;
    public static final int zb = 114, Tc = 115, Ci = 116, D5 = 117, E5 = 118, D6 = 119;
    public static final int G6 = 120, Gi = 121, H6 = 122, Ie = 123, Je = 124, L5 = 125;
    public static final int Me = 126, Re = 127, U8 = 128, Uc = 129, Ue = 130, W5 = 131;
    public static final int W8 = 132, Wl = 133, a7 = 134, d6 = 135, d7 = 136, h5 = 137;
    public static final int i6 = 138, ig = 139, j5 = 140, jl = 141, kk = 142, m5 = 143;
    public static final int m6 = 144, n6 = 145, p7 = 146, q5 = 147, t5 = 148, tl = 149;
    public static final int v6 = 150, y6 = 151, y8 = 152, z6 = 153, z8 = 154;

    /**
     * Indexed by key number: entry n is the built-in colour of key n, so entries must stay in key
     * order.
     */
    private static final int[] DEFAULTS = {
            0xFFF0F2F5, 0xFFFFFFFF, 0xFF8E8E93, 0xFF8E8E93, 0xFFA8A8A8, 0xFFFFFFFF, 0xFF222222, 0xFF8E8E93,
            0xFF222222, 0xFF8E8E93, 0xFF222222, 0xFF8E8E93, 0xFF3A8FE0, 0xFF3A8FE0, 0xFFFFFFFF, 0xFFEFFEDD,
            0xFF222222, 0xFFFFFFFF, 0xFF222222, 0xFF8E8E93, 0xFF3B3B3B, 0xFF2F6EBF, 0xFF1D8A4C, 0xFFB3412F,
            0xFF8B3FB3, 0xFFB0761B, 0xFF2A8C8C, 0xFF808080, 0xFF222222, 0xD9222222, 0xB3222222, 0xFFE5514B,
            0xFF8E8E93, 0xFF3A8FE0, 0xFF222222, 0xFF3A8FE0, 0xFF8E8E93, 0xFFE4E6EA, 0xFF8E8E93, 0xFF3A8FE0,
            0xFF3A8FE0, 0x0F000000, 0xFF4CAF50, 0xFF8E8E93, 0xFF222222, 0xFF3A8FE0, 0xFF6FAF6A, 0xFF3E9B3A,
            0xFF3A8FE0, 0xFFC4C4C8, 0xFF222222, 0xFF3A8FE0, 0xFF3A8FE0, 0x403A8FE0, 0xFF8E8E93, 0x0F000000,
            0xFFFFFFFF, 0xFF222222, 0x0F000000, 0xFFF1F2F4, 0xFF8E8E93, 0xFF222222, 0xFFF0F2F5, 0xFFF1F2F4,
            0xFF3A8FE0, 0xFFFFFFFF, 0xFF3A8FE0, 0xFFB0B5BA, 0xFF222222, 0xFFA8A8A8, 0xFF8E8E93, 0xFF8E8E93,
            0xFF222222, 0xFF3A8FE0, 0x1A000000, 0xFFFFFFFF, 0xFF8E8E93, 0xFF8E8E93, 0xFF8E8E93, 0xFF222222,
            0xFF3A8FE0, 0xFF3A8FE0, 0xFF8E8E93, 0xFFB0B5BA, 0xFFF0F2F5, 0xFFF4F5F7, 0xFF3A8FE0, 0xFFFFFFFF,
            0xFFE5514B, 0xFFE4E6EA, 0xFFF0F2F5, 0xFFF5B31C, 0xFFF1F2F4, 0xFF222222, 0xFF3A8FE0, 0xFF8E8E93,
            0xFF222222, 0xFFFFFFFF, 0xFF222222, 0xFF8E8E93, 0xFF3A8FE0, 0xFF3A8FE0, 0xFF1C1C1E, 0xFF22272E,
            0xFF1B2028, 0xFF14181E, 0xFFFFFFFF, 0xFF9A9AA0, 0xFF6AB3F3, 0xFF6AB3F3, 0xFF222222, 0xFF222222,
            0xFF222222, 0xFF222222, 0xFF222222, 0xFFEFFEDD, 0xFF3A8FE0, 0xFFB0B5BA, 0xFF3A8FE0, 0xFF3A8FE0,
            0xFF222222, 0xFFFFFFFF, 0xFFA8A8A8, 0xFF222222, 0xFF8E8E93, 0xFF3A8FE0, 0xFF3A8FE0, 0xFF8E8E93,
            0xFF3A8FE0, 0xFF3A8FE0, 0xFF8E8E93, 0x14000000, 0xFFFFFFFF, 0xFF3A8FE0, 0xFFF0F2F5, 0xFFFFFFFF,
            0xFFE4E6EA, 0xFFFFFFFF, 0x0F000000, 0xFF3A8FE0, 0xFF222222, 0x333A8FE0, 0xFF8E8E93, 0xFF3A8FE0,
            0xFF3A8FE0, 0xFF8E8E93, 0xFFE5514B, 0xFF8E8E93, 0xFFA8A8A8, 0xFFE4E6EA, 0xFF8E8E93, 0xFF8E8E93,
            0xFFFFFFFF, 0xFF3A8FE0, 0xFF222222,
    };

    /**
     * The live colours shared by every screen. They are filled from DEFAULTS at class load and
     * overwritten entry by entry by applyColors.
     */
    public static final SparseIntArray currentColors = new SparseIntArray();
    public static ThemeItem currentTheme = new ThemeItem("Default", null, null, false);
    public static final Paint dividerPaint = new Paint();
    public static final TextPaint messageTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Recoloured with key_placeholderIcon on every refresh; r clears any shader set on it.
     */
    public static final Paint S0 = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A new SRC_IN filter is built on every refresh, so code that kept an earlier instance still
     * tints with the earlier colour.
     */
    public static ColorFilter v3;
    private static Theme instance;
    /**
     * Nesting counter rather than a flag, so isThemeChanging stays true until the outermost
     * applyColors returns.
     */
    private static int changingDepth;
    public ThemeItem customTheme;

    static {
        // Static initialisers run in text order, so DEFAULTS and the paints above already exist
        // here. currentColors must be filled before refreshPaints reads it through getColor.
        for (int key = 0; key < DEFAULTS.length; key++) {
            currentColors.put(key, DEFAULTS[key]);
        }
        messageTextPaint.setTextSize(AndroidUtilities.dp(16));
        refreshPaints();
    }

    /**
     * Created on first call and kept for the life of the process.
     */
    public static Theme getInstance() {
        if (instance == null) {
            instance = new Theme();
        }
        return instance;
    }

    /** Replaces colours of the current theme (key, colour pairs) and refreshes what uses them. */
    public void applyColors(boolean animated, SparseIntArray colors) {
        // Raised before any write and lowered only after ThemeUtils.refresh, so code run during
        // the refresh sees isThemeChanging as true. Keys missing from currentColors are added, not
        // skipped.
        changingDepth++;
        for (int a = 0; a < colors.size(); a++) {
            currentColors.put(colors.keyAt(a), colors.valueAt(a));
        }
        refreshPaints();
        ThemeUtils.refresh();
        changingDepth--;
    }

    /** Passes every colour of the current theme through a 4x5 colour matrix (20 values). */
    public void applyColors(boolean animated, float[] matrix) {
        // A null or short matrix leaves every colour unchanged, and nothing is refreshed.
        if (matrix == null || matrix.length < 20) {
            return;
        }
        SparseIntArray colors = new SparseIntArray();
        for (int a = 0; a < currentColors.size(); a++) {
            int c = currentColors.valueAt(a);
            float r = Color.red(c), g = Color.green(c), b = Color.blue(c), al = Color.alpha(c);
            int[] out = new int[4];
            for (int row = 0; row < 4; row++) {
                // Row layout is R, G, B, A weights, then an offset; row 0 yields red and row 3
                // alpha. With the identity matrix (1 at indices 0, 6, 12 and 18, 0 elsewhere),
                // each channel comes back as it was.
                float v = matrix[row * 5] * r + matrix[row * 5 + 1] * g + matrix[row * 5 + 2] * b + matrix[row * 5 + 3] * al + matrix[row * 5 + 4];
                // Rounded and clamped, so an offset of 300 on any row gives 255 rather than
                // spilling into the next channel.
                out[row] = Math.max(0, Math.min(255, Math.round(v)));
            }
            // out holds R, G, B, A, while argb takes alpha first, hence the reordering.
            colors.put(currentColors.keyAt(a), Color.argb(out[3], out[0], out[1], out[2]));
        }
        // Goes through the map overload so the depth counter and both refresh steps still happen
        // once for the whole batch.
        applyColors(animated, colors);
    }

    private static void refreshPaints() {
        dividerPaint.setColor(getColor(key_divider));
        // A width of 1 is one pixel, not 1 dp.
        dividerPaint.setStrokeWidth(1);
        messageTextPaint.setColor(getColor(key_dialogTextBlack));
        S0.setColor(getColor(key_placeholderIcon));
        v3 = new PorterDuffColorFilter(getColor(key_windowBackgroundWhiteGrayIcon), PorterDuff.Mode.SRC_IN);
    }

    /** The theme a shared theme's settings are shown with. */
    public static ThemeItem findTheme(TLRPC.ThemeSettings settings) {
        // Builds a new ThemeItem on every call, flagged dark whenever the current theme is dark.
        return new ThemeItem("Shared", null, settings, currentTheme.isDark());
    }

    public static WallpaperTheme resolveWallpaperTheme(ThemeItem theme) {
        return new WallpaperTheme(theme);
    }

    public static boolean isThemeChanging() {
        // True only between the increment and decrement inside applyColors.
        return changingDepth > 0;
    }

    public static boolean isDark(ThemeResourcesProvider resourcesProvider) {
        // A provider, when given, decides instead of the global current theme.
        return resourcesProvider != null ? resourcesProvider.isDark() : currentTheme.isDark();
    }

    public static boolean isSpecial(ThemeDescriptionItem item) {
        return item.special;
    }

    public static int getColor(int key) {
        // The fallback only matters for keys absent from currentColors. A key inside DEFAULTS gets
        // its built-in colour, and a key such as 200 or -1 gets 0.
        return currentColors.get(key, key >= 0 && key < DEFAULTS.length ? DEFAULTS[key] : 0);
    }

    public static int getColor(int key, ThemeResourcesProvider resourcesProvider) {
        // With a provider the global table is not consulted at all; the colour comes from the
        // provider's h.
        return resourcesProvider != null ? resourcesProvider.h(key) : getColor(key);
    }

    /** With useDefault the theme's own value is skipped for the built-in one. */
    public static int getColor(ThemeResourcesProvider resourcesProvider, int key, boolean useDefault) {
        if (useDefault) {
            // Bypasses both currentColors and any provider. Out-of-range keys give 0, as in
            // getColor.
            return key >= 0 && key < DEFAULTS.length ? DEFAULTS[key] : 0;
        }
        return getColor(key, resourcesProvider);
    }

    // w0, x0 and r1 are the short names many callers use for getColor and multAlpha.
    public static int w0(int key, ThemeResourcesProvider resourcesProvider) {
        return getColor(key, resourcesProvider);
    }

    public static int x0(ThemeResourcesProvider resourcesProvider, int key, boolean useDefault) {
        return getColor(resourcesProvider, key, useDefault);
    }

    public static int r1(float alpha, int color) {
        return multAlpha(alpha, color);
    }

    public static Paint V0(String key) {
        // Only the exact string "paintDivider" selects the divider paint; any other key, null
        // included, returns messageTextPaint.
        return "paintDivider".equals(key) ? dividerPaint : messageTextPaint;
    }

    /** Lets wallpaper-based paints follow a view's position; the plain colours used here need nothing. */
    public static void r(float x, float y, int width, int height) {
        S0.setShader(null);
    }

    public static int multAlpha(float alpha, int color) {
        // Keeps the RGB bits and scales only alpha, with alpha clamped to 0..1. For example, 0.5
        // on 0xFF112233 gives alpha round(127.5) = 128, so 0x80112233.
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * Math.max(0, Math.min(1, alpha))) << 24);
    }

    /** Draws over on top of base. */
    public static int compositeColors(int base, int over) {
        // Standard source-over blend. For example, 0x80000000 over opaque white: a2 ≈ 0.502 and a1
        // = 1, so a = 1. Red is (0·0.502 + 255·0.498) / 1 ≈ 127, and the result is opaque grey.
        float a2 = Color.alpha(over) / 255f;
        float a1 = Color.alpha(base) / 255f;
        float a = a2 + a1 * (1 - a2);
        // Both colours fully transparent; returning early avoids dividing by zero below.
        if (a == 0) {
            return 0;
        }
        int r = Math.round((Color.red(over) * a2 + Color.red(base) * a1 * (1 - a2)) / a);
        int g = Math.round((Color.green(over) * a2 + Color.green(base) * a1 * (1 - a2)) / a);
        int b = Math.round((Color.blue(over) * a2 + Color.blue(base) * a1 * (1 - a2)) / a);
        return Color.argb(Math.round(a * 255), r, g, b);
    }

    public static ShapeDrawable createRoundRectDrawable(int radius, int color) {
        return createRoundRectDrawableXY(radius, radius, color);
    }

    public static ShapeDrawable createRoundRectDrawableXY(int radiusX, int radiusY, int color) {
        // RoundRectShape takes x, y radius pairs for the four corners, so the same pair is
        // repeated four times.
        float[] radii = {radiusX, radiusY, radiusX, radiusY, radiusX, radiusY, radiusX, radiusY};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static void setShapeColor(int color, ShapeDrawable drawable) {
        drawable.getPaint().setColor(color);
        // The paint change alone does not redraw; invalidateSelf asks the drawable's callback to
        // repaint.
        drawable.invalidateSelf();
    }

    public static Drawable createCircleGradient(int size, int topColor, int bottomColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{topColor, bottomColor});
        // The oval only stays circular if the drawable's bounds are square, as setSize suggests.
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(size, size);
        return drawable;
    }

    /** Mask 1 is a circle, 2 fills the bounds and anything else keeps radius corners. */
    public static CellBackground createSelectorDrawable(int color, int maskType, int radius) {
        // The radius passed on is -1 for mask 1 and 0 for mask 2. Otherwise negative radii become
        // 0, so mask 3 with radius -5 passes 0.
        return new CellBackground(0, color, maskType == 1 ? -1 : maskType == 2 ? 0 : Math.max(radius, 0));
    }

    public static CellBackground createRoundSelector(int color, int pressedColor, int radiusX, int radiusY) {
        // Uses the larger of the two radii, converted to dp; radiusX 4 and radiusY 8 give dp(8).
        return new CellBackground(color, pressedColor, AndroidUtilities.dp(Math.max(radiusX, radiusY)));
    }

    public static CellBackground createRoundSelectorDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, int color, int pressedColor, int rippleColor) {
        // topLeft serves as the initial radius and is then replaced by the four per-corner radii.
        CellBackground drawable = new CellBackground(color, pressedColor, topLeft);
        drawable.setRadii(topLeft, topRight, bottomRight, bottomLeft);
        return drawable;
    }

    /** Sets the normal or the pressed colour of a selector made here. */
    public static void H1(Drawable drawable, int color, boolean pressed) {
        // Drawables not created as CellBackground are left untouched.
        if (drawable instanceof CellBackground) {
            ((CellBackground) drawable).setColor(color, pressed);
        }
    }

    /** Press feedback for plain list rows; dark themes get a lighter overlay. */
    public static CellBackground N0(boolean dark) {
        // Either the argument or the current theme being dark selects the fixed translucent
        // overlay. Only light themes use key_listSelector. The radius is always 0.
        return new CellBackground(0, dark || currentTheme.isDark() ? 0x1AFFFFFF : getColor(key_listSelector), 0);
    }

    public static Drawable s0() {
        // A square-cornered (radius 0) rect in the action bar background colour.
        return createRoundRectDrawable(0, getColor(key_actionBarBackground));
    }

    /** Underline for text fields. */
    public static Drawable U(Context context) {
        // A transparent rect stroked 1 dp on all sides in the divider colour.
        GradientDrawable line = new GradientDrawable();
        line.setColor(0);
        int width = AndroidUtilities.dp(1);
        line.setStroke(width, getColor(key_divider));
        LayerDrawable layer = new LayerDrawable(new Drawable[]{line});
        // Negative insets push the left, top and right strokes outside the bounds, so only the
        // bottom edge shows as an underline.
        layer.setLayerInset(0, -width, -width, -width, 0);
        return layer;
    }
}
