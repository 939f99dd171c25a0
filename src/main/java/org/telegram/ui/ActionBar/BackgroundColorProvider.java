package org.telegram.ui.ActionBar;

import android.view.View;

/** Gives the colour drawn behind a view. */
public interface BackgroundColorProvider {
    int getBackgroundColor(View view);
}
