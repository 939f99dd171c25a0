package org.telegram.ui.Components;

/** Forwards a drawable's redraw requests to a runnable. */
public class InvalidationRelay {
    public final Runnable onInvalidate;

    public InvalidationRelay(Runnable onInvalidate) {
        this.onInvalidate = onInvalidate;
    }
}
