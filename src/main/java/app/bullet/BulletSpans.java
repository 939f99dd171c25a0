/*
 * Prefixes text with a bullet marker "* " and covers the asterisk with a CenteredImageSpan that is
 * built once per level, tinted with Theme.key_bullet and reused for every later call with that
 * level. For right-to-left text the body is wrapped in Unicode first-strong and pop directional
 * isolates, with the opening isolate placed after the marker so the bullet stays outside the
 * isolated run.
 */
package app.bullet;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.SparseArray;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.CenteredImageSpan;

public abstract class BulletSpans {

    public static final SparseArray<CenteredImageSpan> bulletCache = new SparseArray<>(6);

    public static SpannableStringBuilder buildBullet(int level, CharSequence text, boolean isRtl) {
        // A SpannableStringBuilder argument is edited in place and returned; any other
        // CharSequence is copied first.
        SpannableStringBuilder ssb = text instanceof SpannableStringBuilder ? ((SpannableStringBuilder) text) : new SpannableStringBuilder(text);

        if (isRtl) {
            ssb.insert(0, "* \u2068");
        } else {
            ssb.insert(0, "* ");
        }

        CenteredImageSpan icon = bulletCache.get(level);

        if (icon == null) {
            icon = new CenteredImageSpan(level, 0);

            icon.setColorKey(Theme.key_bullet);

            bulletCache.put(level, icon);
        }

        // Only index 0, the asterisk, is covered by the image; the space after it stays as plain
        // text.
        ssb.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isRtl) {
            ssb.append('\u2069');
        }

        return ssb;
    }
}
