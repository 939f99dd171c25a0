package app.actions;

import android.view.View;

/**
 * Click listener that runs a callback; kind 5 is the plain button of ChatListFragment.addButton.
 */
public final class RunnableClick implements View.OnClickListener {
    public final int kind;
    public final Runnable callback;

    public RunnableClick(int kind, Runnable callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        callback.run();
    }
}
