package app.misc;

import android.text.Spannable;

import com.google.android.gms.internal.play_billing.v;

import app.core.MultiRoleHandler;
import app.spans.DeferredSpannable;
import app.spans.PendingEntry;
import app.spans.ResultCallback;
import app.spans.SpanCache;
import app.spans.SpannableHolder;

import org.telegram.messenger.AndroidUtilities;

/**
 * Kind 2: the highlighting of the first charLength characters of a text arrived. If the render is
 * still the current one for that text, its style ranges are put on the text on the UI thread; a
 * failed render (secondary holds the error) leaves the text plain.
 */
public final class RenderTask implements ResultCallback {
    public final int charLength;
    public final int kind;
    public final long requestId;
    public final SpannableHolder holder;
    public final PendingEntry entry;

    public RenderTask(int charLength, int kind, long requestId, SpannableHolder holder, PendingEntry entry) {
        this.charLength = charLength;
        this.kind = kind;
        this.requestId = requestId;
        this.holder = holder;
        this.entry = entry;
    }

    @Override
    public void onResult(MultiRoleHandler result) {
        synchronized (SpanCache.lock) {
            if (holder.entries.get(requestId) != entry) {
                return;
            }
            holder.entries.remove(requestId);
        }
        Spannable text = holder.spannableRef.get();
        if (text == null || result.secondary != null) {
            return;
        }
        AndroidUtilities.runOnUIThread(() -> {
            boolean detached = text instanceof DeferredSpannable && ((DeferredSpannable) text).detached;
            if (!detached && text.length() >= charLength && text.subSequence(0, charLength).toString().equals(entry.text)) {
                SpanCache.applyStyleRanges(text, charLength, (v) result.primary);
            }
        });
    }
}
