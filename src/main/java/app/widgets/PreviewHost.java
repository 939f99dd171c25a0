package app.widgets;

import android.view.View;

/** Holds the preview view of the camera. */
public class PreviewHost {
    public final View view;

    public PreviewHost(View view) {
        this.view = view;
    }
}
