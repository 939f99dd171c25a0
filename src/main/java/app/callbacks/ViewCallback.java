package app.callbacks;

import android.view.View;

/** Redraw request of a view (kind 3: the QR scanner overlay). */
public final class ViewCallback implements Runnable {
    public final View view;
    public final int kind;

    public ViewCallback(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
