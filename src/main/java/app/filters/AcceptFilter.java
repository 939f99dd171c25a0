package app.filters;

import org.telegram.messenger.AcceptCallback;

/** Default filter of scanned text (kind 12): any non-empty text is taken. */
public final class AcceptFilter implements AcceptCallback {
    public final int kind;

    public AcceptFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean accept(String text) {
        return text != null && !text.isEmpty();
    }
}
