/*
 * A DeferredSpannable whose span queries are answered by a separate SpannableStringBuilder while
 * delegate is set and detached is false, and by its own spans otherwise. Only the five read
 * methods forward, so spans set or removed on this object go to its own storage. SpanTask sets
 * detached once the last pending request for the text is retired, which sends queries back to the
 * own spans.
 */
package app.spans;

import android.text.SpannableStringBuilder;

public final class ForwardingSpannable extends DeferredSpannable {
    public ForwardingSpannable(CharSequence text) {
        super(text);
    }

    public SpannableStringBuilder delegate;

    @Override
    public int getSpanEnd(Object tag) {
        return (detached || delegate == null) ? super.getSpanEnd(tag) : delegate.getSpanEnd(tag);
    }

    @Override
    public int getSpanFlags(Object tag) {
        return (detached || delegate == null) ? super.getSpanFlags(tag) : delegate.getSpanFlags(tag);
    }

    @Override
    public int getSpanStart(Object tag) {
        return (detached || delegate == null) ? super.getSpanStart(tag) : delegate.getSpanStart(tag);
    }

    @Override
    public <T> T[] getSpans(int queryStart, int queryEnd, Class<T> kind) {
        return (detached || delegate == null) ? super.getSpans(queryStart, queryEnd, kind) : delegate.getSpans(queryStart, queryEnd, kind);
    }

    @Override
    public int nextSpanTransition(int start, int limit, Class kind) {
        return (detached || delegate == null) ? super.nextSpanTransition(start, limit, kind) : delegate.nextSpanTransition(start, limit, kind);
    }
}
