package app.spans;

import android.text.SpannableString;

/**
 * Text whose spans arrive later from another thread (the code highlighter): every span access is
 * synchronized. detached is set once no render is pending for it any more. The static helpers read
 * the text's own spans, bypassing any forwarding a subclass does.
 */
public class DeferredSpannable extends SpannableString {
    public volatile boolean detached;

    public DeferredSpannable(CharSequence source) {
        super(source);
    }

    @Override
    public synchronized void setSpan(Object what, int start, int end, int flags) {
        super.setSpan(what, start, end, flags);
    }

    @Override
    public synchronized void removeSpan(Object what) {
        super.removeSpan(what);
    }

    @Override
    public synchronized <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
        return super.getSpans(queryStart, queryEnd, kind);
    }

    @Override
    public synchronized int getSpanStart(Object what) {
        return super.getSpanStart(what);
    }

    @Override
    public synchronized int getSpanEnd(Object what) {
        return super.getSpanEnd(what);
    }

    @Override
    public synchronized int getSpanFlags(Object what) {
        return super.getSpanFlags(what);
    }

    @Override
    public synchronized int nextSpanTransition(int start, int limit, Class kind) {
        return super.nextSpanTransition(start, limit, kind);
    }

    private synchronized <T> T[] ownSpans(int start, int end, Class<T> kind) {
        return super.getSpans(start, end, kind);
    }

    private synchronized int ownSpanStart(Object what) {
        return super.getSpanStart(what);
    }

    private synchronized int ownSpanEnd(Object what) {
        return super.getSpanEnd(what);
    }

    /** The text's own spans of the kind within 0..length. */
    public static <T> T[] findSpans(DeferredSpannable text, int length, Class<T> kind) {
        return text.ownSpans(0, length, kind);
    }

    public static int findSpanStart(DeferredSpannable text, Object span) {
        return text.ownSpanStart(span);
    }

    public static int findSpanEnd(DeferredSpannable text, Object span) {
        return text.ownSpanEnd(span);
    }
}
