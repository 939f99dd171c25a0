package org.telegram.ui;

/** One reason held in a window's list b (a {@link ScreenCaptureBlocker}); kind 26 is a link-sharing screen. */
public class ScreenCaptureReason {
    public final Object b;
    public final int kind;

    public ScreenCaptureReason(Object list, int kind) {
        b = list;
        this.kind = kind;
    }
}
