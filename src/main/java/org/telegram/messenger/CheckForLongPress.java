package org.telegram.messenger;

import android.view.View;

/** Kind 4: the finger stayed down on a rich message view long enough; the view gets a long click. */
public class CheckForLongPress implements Runnable {
    public final View view;
    public final int kind;

    public CheckForLongPress(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.performLongClick();
    }
}
