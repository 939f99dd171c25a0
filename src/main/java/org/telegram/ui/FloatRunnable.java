package org.telegram.ui;

import org.telegram.utils.twidget.WidgetSession;

/** Runs on a widget's thread; kind 4 hands the number the widget reported to its session. */
public class FloatRunnable implements Runnable {
    public final WidgetSession owner;
    public final float value;
    public final int kind;

    public FloatRunnable(WidgetSession owner, float value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            owner.onNumberReported(value);
        }
    }
}
