/*
 * Tracks one spannable through a weak reference, so this holder doesn't keep it reachable, and
 * keeps its pending requests keyed by packed request id.
 */
package app.spans;

import android.text.Spannable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class SpannableHolder {

    public final WeakReference<Spannable> spannableRef;
    public final HashMap<Long, PendingEntry> entries = new HashMap<>();

    public SpannableHolder(Spannable spannable) {
        this.spannableRef = new WeakReference<>(spannable);
    }
}
