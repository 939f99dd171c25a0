package app.handlers;

import android.view.View;

/** Click listener that runs an action (buttons and settings rows; kinds 4, 5 and 6). */
public final class RunnableClickListener implements View.OnClickListener {
    public final int kind;
    public final Runnable action;

    public RunnableClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        action.run();
    }
}
