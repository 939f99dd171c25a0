package org.telegram.ui.ActionBar;

import android.view.View;

/** End of a fade-out: hides the view and resets it; kind 0 (a subtitle) also drops its text. */
public class HideOnEndAction implements Runnable {
    public final View view;
    public final int kind;

    public HideOnEndAction(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setVisibility(View.GONE);
        view.setAlpha(1f);
        view.setTranslationY(0);
        if (kind == 0 && view instanceof TitleTextView) {
            ((TitleTextView) view).updateText("", false);
        }
    }
}
