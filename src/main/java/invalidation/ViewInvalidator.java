package invalidation;

import android.view.View;

/** Redraws one view (e.g. the dialog's root when its glass backgrounds change). */
public final class ViewInvalidator implements Runnable {
    public final View view;

    public ViewInvalidator(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
