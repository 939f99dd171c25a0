package app.media;

import android.view.View;

/** Screen with a selection indicator. */
public class SelectionHost {
    public View indicator;
}
