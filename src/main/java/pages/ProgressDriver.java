package pages;

import android.view.View;

/**
 * A 0..1 progress moving forward or back, applied to the view it drives (its alpha).
 */
public final class ProgressDriver {
    public final View view;
    public float progress;
    public boolean forward;

    public ProgressDriver(View view) {
        this.view = view;
    }

    public void apply() {
        view.setAlpha(progress);
        view.setVisibility(progress > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
