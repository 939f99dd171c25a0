package org.telegram.ui;

/** One reason held in a window's list b (a {@link ScreenCaptureBlocker}); kind 26 is a link-sharing screen. */
public class f_2 {
    public final Object b;
    public final int kind;

    public f_2(Object list, int kind) {
        b = list;
        this.kind = kind;
    }
}
