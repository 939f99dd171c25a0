package widgets;

import android.view.View;

/**
 * The badge a progress animation hides at its end.
 */
public final class ProgressHolder {
    public final View badge;

    public ProgressHolder(View badge) {
        this.badge = badge;
    }
}
