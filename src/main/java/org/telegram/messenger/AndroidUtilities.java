/*
 * Static helpers shared across the UI: display metrics read when the class loads (and again by
 * checkDisplaySize), which dp, dpf and the tablet checks depend on; interpolation and colour
 * maths; a main-thread handler behind runOnUIThread and its cancel; keyboard, window and
 * system-bar tweaks; text formatting and span building; and file helpers that write to the cache
 * or video folder and hand files out through the app's FileProvider. The shared state is the
 * display fields, the typeface cache and the handler.
 */
package org.telegram.messenger;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.io.ByteArrayOutputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AndroidUtilities {
    /**
     * The display fields start at neutral defaults (density 1, a 0x0 size) and keep them if no
     * context existed when the class loaded; checkDisplaySize overwrites them.
     */
    public static float density = 1;
    public static Point displaySize = new Point();
    public static int statusBarHeight;
    public static int navigationBarHeight;
    public static boolean isInMultiwindow;
    public static float screenRefreshRate = 60;
    /**
     * One shared instance, so its contents last only until the next user sets it.
     */
    public static final RectF rectTmp = new RectF();
    /**
     * Null until isTablet first runs, then cached for the process.
     */
    private static Boolean isTablet;
    /**
     * Bound to the main looper, so everything posted through runOnUIThread runs on the UI thread
     * whatever the caller's thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Asset typefaces keyed by path, guarded by synchronizing on the map itself.
     */
    private static final HashMap<String, Typeface> typefaces = new HashMap<>();

    static {
        // Runs once when the class loads; if ApplicationLoader has not set its context yet, this
        // returns early and the defaults stay.
        checkDisplaySize(ApplicationLoader.applicationContext);
    }

    public static void checkDisplaySize(Context context) {
        if (context == null) {
            return;
        }
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        density = m.density;
        displaySize.set(m.widthPixels, m.heightPixels);
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The fallback goes through dp, which reads the density assigned just above, so density
        // must be set first; with density 2 a missing resource gives 48 px.
        statusBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : dp(24);
        id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // A missing navigation-bar resource counts as no bar, height 0.
        navigationBarHeight = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The system bars' insets of a window's insets (stable: as if the bars were shown). */
    public static android.graphics.Rect computeInsets(app.view.LineBuilder insets, boolean stable) {
        android.view.WindowInsets w = insets == null ? null : insets.platformInsets;
        // A null wrapper and null platform insets both give an empty Rect with all sides 0.
        if (w == null) {
            return new android.graphics.Rect();
        }
        int types = android.view.WindowInsets.Type.systemBars();
        android.graphics.Insets i = stable ? w.getInsetsIgnoringVisibility(types) : w.getInsets(types);
        return new android.graphics.Rect(i.left, i.top, i.right, i.bottom);
    }

    public static int dp(float value) {
        // Rounds up so a nonzero size never drops below its scaled value: at density 2.625, dp(1)
        // is ceil(2.625) = 3. Zero maps to exactly 0, and negatives round toward zero, so dp(-1) =
        // -2.
        return value == 0 ? 0 : (int) Math.ceil(density * value);
    }

    public static float dpf(float value) {
        return density * value;
    }

    /**
     * Not clamped: an f outside 0..1 extrapolates, e.g. lerp(0, 10, 1.5) = 15.
     */
    public static float lerp(float a, float b, float f) {
        return a + f * (b - a);
    }

    /** The progress comes first here: f from a to b. */
    public static float lerp(float f, int a, int b) {
        return a + f * (b - a);
    }

    public static int lerpInt(float f, int a, int b) {
        // Rounds the offset to the nearest int: f 0.55 from 0 to 10 gives 6, while the int X1
        // truncates the same case to 5.
        return a + Math.round(f * (b - a));
    }

    public static float X1(float f, float a, float b) {
        return a + f * (b - a);
    }

    public static int X1(float f, int a, int b) {
        // Truncates toward zero after the float interpolation instead of rounding.
        return (int) (a + f * (b - a));
    }

    public static void a2(RectF a, RectF b, float f, RectF out) {
        // All four edges are computed before out.set, so out may be the same object as a or b.
        out.set(lerp(a.left, b.left, f), lerp(a.top, b.top, f), lerp(a.right, b.right, f), lerp(a.bottom, b.bottom, f));
    }

    public static float ilerp(float x, float a, float b) {
        // Inverse of lerp: x 5 in 0..10 gives 0.5. Values outside a..b fall outside 0..1, and a ==
        // b divides by zero.
        return (x - a) / (b - a);
    }

    public static int blendColors(float f, int from, int to) {
        // Clamps progress first, so overshooting animators can't push channels out of 0..255.
        f = Math.max(0, Math.min(1, f));
        // The channels are ints, so these calls resolve to lerp(a, b, f); the (f, int, int)
        // overload can't take a float third argument. Each channel is truncated, so halfway from 0
        // to 255 gives 127.
        return Color.argb((int) lerp(Color.alpha(from), Color.alpha(to), f), (int) lerp(Color.red(from), Color.red(to), f),
                (int) lerp(Color.green(from), Color.green(to), f), (int) lerp(Color.blue(from), Color.blue(to), f));
    }

    public static float computePerceivedBrightness(int color) {
        // Weights the channels with the Rec. 709 luma coefficients and scales the sum to 0..1.
        // Alpha is ignored: white gives 1 and pure blue about 0.07.
        return (Color.red(color) * 0.2126f + Color.green(color) * 0.7152f + Color.blue(color) * 0.0722f) / 255f;
    }

    public static int compareInts(int a, int b) {
        return Integer.compare(a, b);
    }

    public static int indexOfIgnoreCase(String text, String query) {
        // Both sides are lowercased with the default locale before the search; a null on either
        // side yields -1 rather than throwing.
        return text == null || query == null ? -1 : text.toLowerCase().indexOf(query.toLowerCase());
    }

    public static int g3(int a, int b) {
        return Math.max(a, b);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        // Runs inline only when no delay is asked and the caller is already on the main thread.
        // Otherwise it is posted, so code after this call may finish before the runnable starts.
        if (delay == 0 && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        // Removes only the still-queued posts of this exact runnable instance; a run that already
        // happened inline can't be undone.
        handler.removeCallbacks(runnable);
    }

    public static boolean R1() {
        // True when the platform reports animators disabled, for example when the animator
        // duration scale is set to 0.
        return !ValueAnimator.areAnimatorsEnabled();
    }

    public static MotionEvent R() {
        // Down time and event time are both now, and the position is 0,0; the event comes from
        // MotionEvent's pool.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
    }

    public static Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public static Typeface getBoldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    public static Typeface getMediumTypeface() {
        // Created anew on each call, not cached like the asset fonts.
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /** A font from the app's assets; the bold system font when the asset is missing. */
    public static Typeface getTypeface(String assetPath) {
        synchronized (typefaces) {
            // Lookup, load and store all run under the lock, so two threads asking for the same
            // path load the asset once.
            Typeface t = typefaces.get(assetPath);
            if (t == null) {
                try {
                    t = Typeface.createFromAsset(ApplicationLoader.applicationContext.getAssets(), assetPath);
                } catch (Exception e) {
                    // A path containing "mono" falls back to the monospace system font instead.
                    // The fallback is cached too, so a failed asset is not retried.
                    t = assetPath.contains("mono") ? Typeface.MONOSPACE : Typeface.DEFAULT_BOLD;
                }
                typefaces.put(assetPath, t);
            }
            return t;
        }
    }

    public static boolean isTablet() {
        if (isTablet == null) {
            Context c = ApplicationLoader.applicationContext;
            // A large or xlarge screen size class counts as a tablet; with no context yet, false
            // is cached for good.
            isTablet = c != null && (c.getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        }
        return isTablet;
    }

    public static boolean isSmallTablet() {
        // Compares the smallest screen side in dp: a 1200 px side at density 2 is 600 dp, which
        // counts as small. It relies on displaySize and density from checkDisplaySize.
        return Math.min(displaySize.x, displaySize.y) / density <= 690;
    }

    public static int getPhotoSize(boolean big) {
        return big ? 2560 : 1280;
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the service is absent, nothing happens.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus is requested first because the soft input is shown for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void shakeView(View view) {
        // Default amplitude of 2 dp and no end callback.
        shakeView(2, view, null);
    }

    /** Shakes the view sideways by x dp, a few times, then calls onEnd. */
    public static void shakeView(float x, View view, Runnable onEnd) {
        if (view == null) {
            return;
        }
        ValueAnimator a = ValueAnimator.ofFloat(0, 1);
        a.setDuration(300);
        // sin over 6π makes three full swings in the 300 ms, and the (1 - fraction) factor shrinks
        // the amplitude linearly to zero. At fraction 0.25 the offset is sin(1.5π)·dp(x)·0.75 =
        // -0.75·dp(x).
        a.addUpdateListener(v -> view.setTranslationX((float) Math.sin(v.getAnimatedFraction() * Math.PI * 6)
                * dp(x) * (1 - v.getAnimatedFraction())));
        a.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Also reached on cancel, since Animator calls onAnimationEnd after
                // onAnimationCancel, so the view doesn't stay displaced.
                view.setTranslationX(0);
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        a.start();
    }

    public static void removeFromParent(View view) {
        // Only a ViewGroup parent can drop a child; any other parent, or none, leaves the view as
        // it is.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The field has focus (asking for it when it has not); false when it can't take it. */
    public static boolean ensureFocus(View view) {
        // Skips the request when focus is already held.
        return view.hasFocus() || view.requestFocus();
    }

    /** Lays the view out again and redraws it. */
    public static void updateView(View view) {
        view.requestLayout();
        view.invalidate();
    }

    /** Keeps the activity's window resizing with the keyboard. */
    public static void g2(Activity activity) {
        if (activity != null) {
            // Replaces the whole soft input mode, including any state flags set before.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** The popup is gone: its content lets go of focus and the keyboard. */
    public static void onPopupDismissed(PopupView popup) {
        // Focus is cleared before the keyboard is hidden; hideKeyboard needs only the popup's
        // window token.
        popup.clearFocus();
        hideKeyboard(popup);
    }

    /** Fades the hint out and hides it. */
    public static void processScanResult(View hint) {
        // Alpha stays 0 after hiding, so showing the hint again needs its alpha reset as well as
        // its visibility.
        hint.animate().alpha(0f).setDuration(150).withEndAction(() -> hint.setVisibility(View.GONE)).start();
    }

    /** Stops the pending timeout of a query. */
    public static void cancelVoipRequest(org.telegram.messenger.voip.VoipManager request) {
        if (request != null) {
            // The flag is set first, then any queued post of the same object is removed from the
            // main handler.
            request.cancelled = true;
            cancelRunOnUIThread(request);
        }
    }

    public static void E2(View view) {
        view.requestApplyInsets();
    }

    public static Activity findActivity(Context context) {
        // Activity is itself a ContextWrapper, so each step is checked before unwrapping. The
        // application context ends the walk and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isActivityFinishing(Activity activity) {
        // A destroyed activity counts as well as a finishing one.
        return activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean canShowDialog(Context context) {
        Activity a = findActivity(context);
        // A context with no activity behind it, such as the application context, always gives
        // false.
        return a != null && !isActivityFinishing(a);
    }

    public static void addToClipboard(CharSequence text) {
        ClipboardManager cm = (ClipboardManager) ApplicationLoader.applicationContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses a fixed clip label, and the text replaces whatever was on the clipboard.
        cm.setPrimaryClip(ClipData.newPlainText("label", text));
    }

    public static void applyWindowParams(WindowManager windowManager, View view, WindowManager.LayoutParams params) {
        try {
            // Throws when the view isn't attached to this window manager; the error is logged and
            // the update is dropped.
            windowManager.updateViewLayout(view, params);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    public static void prepareDialogWindow(Window window) {
        // The transparent background and full size let the content draw over the whole screen. The
        // flag lets the window colour the system bars, which setNavigationBarColor needs.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    private static void setSystemUiFlag(View view, int flag, boolean on) {
        int f = view.getSystemUiVisibility();
        // Reads the current flags and sets or clears only this bit, keeping the rest: flags 0b0110
        // with bit 0b0010 cleared give 0b0100.
        view.setSystemUiVisibility(on ? f | flag : f & ~flag);
    }

    public static void setLightStatusBar(View view, boolean light) {
        setSystemUiFlag(view, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static void m3(Activity activity, boolean light) {
        setLightStatusBar(activity.getWindow().getDecorView(), light);
    }

    public static void setLightNavigationBar(Window window, boolean light) {
        setSystemUiFlag(window.getDecorView(), View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    public static void setLightNavigationBar(Dialog dialog, boolean light) {
        if (dialog.getWindow() != null) {
            setLightNavigationBar(dialog.getWindow(), light);
        }
    }

    public static void setNavigationBarColor(Dialog dialog, int color, boolean animated, Runnable onUpdate) {
        Window w = dialog.getWindow();
        if (w != null) {
            w.setNavigationBarColor(color);
            // Bars brighter than 0.721 get dark icons: white (1.0) does, while mid grey 0x808080
            // (about 0.50) does not.
            setLightNavigationBar(w, computePerceivedBrightness(color) > 0.721f);
        }
        // Runs even when the dialog has no window.
        if (onUpdate != null) {
            onUpdate.run();
        }
    }

    public static String formatUrl(String url, boolean keepScheme) {
        if (url == null) {
            return "";
        }
        if (!keepScheme) {
            url = url.replaceFirst("^[a-zA-Z][a-zA-Z0-9+.-]*://", "");
        }
        // Removes at most one trailing slash: "host//" keeps one.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String normalizeName(String name) {
        // Splits accented letters into a base letter plus combining marks, then drops the marks,
        // so "é" becomes "e".
        return Normalizer.normalize(name, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /** Text without surrounding spaces and invisible characters. */
    public static String O3(String text) {
        // A null input stays null.
        return text == null ? null : text.replaceAll("^[\\s\\u200B-\\u200F\\u2060\\uFEFF]+|[\\s\\u200B-\\u200F\\u2060\\uFEFF]+$", "");
    }

    /** A count shown in units of divisor, e.g. 1,500,000 with 1,000,000 gives "1.5M". */
    public static String o0(int value, int divisor) {
        // The suffix depends only on the divisor: anything below a million is labelled K.
        String suffix = divisor >= 1_000_000_000 ? "B" : divisor >= 1_000_000 ? "M" : "K";
        float v = value / (float) divisor;
        // Whole results print with no decimals, so 2,000,000 with 1,000,000 gives "2M". Other
        // results keep one decimal with a dot, as Locale.US sets it.
        return (v == (int) v ? String.valueOf((int) v) : String.format(Locale.US, "%.1f", v)) + suffix;
    }

    /** A file size in the program's Russian units, e.g. "43 Б", "1,5 КБ". */
    public static String formatFileSize(long size) {
        String[] units = {"КБ", "МБ", "ГБ"};
        double value = size;
        int unit = -1;
        // Divides by 1024 until the value is under 1024 or the last unit is reached: 1536 gives
        // 1.5 КБ. Sizes past the largest unit stay in ГБ, so 5 × 1024^4 bytes prints 5120 ГБ with
        // one decimal.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // unit -1 means under 1024 bytes, printed as a whole number. Otherwise the decimal
        // separator follows the app's current locale.
        return unit < 0 ? size + " Б" : String.format(LocaleController.getInstance().currentLocale, "%.1f %s", value, units[unit]);
    }

    public static byte[] getStringBytes(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every JVM must support, so this branch is not reached in
            // practice.
            return new byte[0];
        }
    }

    public static byte[] decodeQuotedPrintable(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < bytes.length; i++) {
            int b = bytes[i];
            // Each '=' must be followed by two hex digits that form one byte, so "=41" writes
            // 0x41. Reading past the end throws, and the whole decode then returns null.
            if (b == '=') {
                try {
                    int u = Character.digit((char) bytes[++i], 16);
                    int l = Character.digit((char) bytes[++i], 16);
                    out.write((char) ((u << 4) + l));
                } catch (Exception e) {
                    FileLog.error(e);
                    return null;
                }
            } else {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    /** Keyboard languages of the current input method, then the app's language. */
    public static String[] G0() {
        // Keeps order and skips duplicates: the app locale is added last, only when it differs
        // from the keyboard's tag. It is present even if the input-method lookup throws.
        ArrayList<String> out = new ArrayList<>();
        try {
            InputMethodManager imm = (InputMethodManager) ApplicationLoader.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            InputMethodSubtype s = imm.getCurrentInputMethodSubtype();
            if (s != null && !TextUtils.isEmpty(s.getLanguageTag())) {
                out.add(s.getLanguageTag());
            }
        } catch (Exception e) {
            FileLog.error(e);
        }
        String app = Locale.getDefault().toLanguageTag();
        if (!out.contains(app)) {
            out.add(app);
        }
        return out.toArray(new String[0]);
    }

    /** Text with **bold** parts, the marks removed. */
    public static SpannableStringBuilder replaceTags(CharSequence text) {
        SpannableStringBuilder b = new SpannableStringBuilder(text == null ? "" : text);
        int start;
        // Searches again from the start after each pair, because that pair's marks are gone by
        // then; an unmatched ** ends the loop and stays in the text.
        while ((start = b.toString().indexOf("**")) >= 0) {
            int end = b.toString().indexOf("**", start + 2);
            if (end < 0) {
                break;
            }
            // The closing mark goes first so start stays valid, and removing the opening one then
            // shifts the bold text 2 left, hence end - 2. For example, "a **b** c" becomes "a b c"
            // with bold on 2..3.
            b.replace(end, end + 2, "");
            b.replace(start, start + 2, "");
            b.setSpan(new StyleSpan(Typeface.BOLD), start, end - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return b;
    }

    /** The part between ** marks (or the whole text) becomes a link of the theme colour that runs onClick. */
    public static SpannableStringBuilder Q2(CharSequence text, int colorKey, ThemeResourcesProvider resourcesProvider,
                                            Runnable onClick, boolean bold) {
        SpannableStringBuilder b = new SpannableStringBuilder(text == null ? "" : text);
        // Only the first pair of marks is used; any later ** stays as literal text.
        int start = b.toString().indexOf("**"), end = start < 0 ? -1 : b.toString().indexOf("**", start + 2);
        if (end > start) {
            b.replace(end, end + 2, "");
            b.replace(start, start + 2, "");
            end -= 2;
        } else {
            // With no complete pair, including a single lone **, the whole text becomes the link
            // and any lone mark stays in it.
            start = 0;
            end = b.length();
        }
        // The colour is resolved once here, so a later theme change does not recolour this span.
        int color = Theme.getColor(colorKey, resourcesProvider);
        b.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // No underline, and bold is faked on the paint rather than taken from a typeface.
                ds.setUnderlineText(false);
                ds.setFakeBoldText(bold);
            }

            @Override
            public void onClick(View widget) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return b;
    }

    public static SpannableStringBuilder replaceLink(CharSequence text, Runnable onClick) {
        // Accent colour, default theme resources, not bold.
        return Q2(text, Theme.key_accent, null, onClick, false);
    }

    /** Every ">" becomes an arrow. */
    public static CharSequence H2(CharSequence text, boolean spaceBefore) {
        SpannableStringBuilder b = new SpannableStringBuilder(text);
        // Walks backwards so replacing one character with two never shifts the positions still to
        // be visited.
        for (int i = b.length() - 1; i >= 0; i--) {
            if (b.charAt(i) == '>') {
                // The no-break space is added only when spaceBefore is set and a previous
                // character exists that is not a space: "a>b" becomes "a", a no-break space, the
                // arrow, then "b".
                b.replace(i, i + 1, spaceBefore && i > 0 && b.charAt(i - 1) != ' ' ? "\u00a0\u203a" : "\u203a");
            }
        }
        return b;
    }

    /** first and last name (or a username) with the part that starts with query coloured. */
    public static CharSequence r0(String first, String last, String query) {
        String name = ContactsController.m(0, first, last);
        SpannableStringBuilder b = new SpannableStringBuilder(name);
        String lower = name.toLowerCase();
        // query is matched against the lowercased name, so it must already be lowercase to match.
        // A match after a space is found by searching " " + query and then moved past that space:
        // "Anna Smith" with "sm" finds 4 and starts the colour at 5, covering "Sm" (the end is
        // capped at the name's length).
        int i = lower.startsWith(query) ? 0 : lower.indexOf(" " + query);
        if (i > 0) {
            i++;
        }
        if (i >= 0) {
            b.setSpan(new ForegroundColorSpan(Theme.getColor(Theme.key_accent, null)),
                    i, Math.min(name.length(), i + query.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return b;
    }

    public static Uri C0(Bitmap bitmap, String name, Bitmap.CompressFormat format) {
        try {
            // An existing cache file with the same name is overwritten.
            File f = new File(ApplicationLoader.applicationContext.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Quality 87 matters only for lossy formats; PNG ignores it.
                bitmap.compress(format, 87, out);
            }
            // Any failure, from the write to the provider lookup, is logged and gives null.
            return FileProvider.getUriForFile(ApplicationLoader.applicationContext, "ru.koddela.telegram.demo.provider", f);
        } catch (Exception e) {
            FileLog.error(e);
            return null;
        }
    }

    /** A new file in the app's video folder for a capture, null when it can't be made. */
    public static File s0(boolean round) {
        File dir = ApplicationLoader.applicationContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        // && binds before ||: a null folder, or one that neither exists nor can be created, gives
        // null.
        if (dir == null || !dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // Named by the current millisecond, so two calls in the same millisecond with the same
        // flag get the same path.
        return new File(dir, (round ? "ROUND_" : "VID_") + System.currentTimeMillis() + ".mp4");
    }

    /** Adds the file to the system's media index so the gallery shows it. */
    public static void e(String path) {
        // No MIME type and no completion callback are passed, and the scan runs asynchronously.
        MediaScannerConnection.scanFile(ApplicationLoader.applicationContext, new String[]{path}, null, null);
    }

    public static boolean openDocument(File file, String name, String mimeType, Activity activity, Runnable onFail, boolean chooser) {
        if (file == null || activity == null) {
            return false;
        }
        if (mimeType == null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(name);
            mimeType = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This grant is what gives the viewer read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            intent.setDataAndType(FileProvider.getUriForFile(activity, "ru.koddela.telegram.demo.provider", file), mimeType != null ? mimeType : "*/*");
            // The provider lookup and the launch are both in the try, so a file outside the
            // provider's paths and a missing handler both reach onFail.
            activity.startActivity(chooser ? Intent.createChooser(intent, name) : intent);
            return true;
        } catch (Exception e) {
            if (onFail != null) {
                onFail.run();
            }
            return false;
        }
    }
}
