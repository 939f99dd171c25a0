package org.telegram.ui.Components.voip;

import android.graphics.Bitmap;

/** Gets a frame grabbed from a call's video renderer (null when none could be grabbed). */
public interface ReleaseTask {
    void run(Bitmap frame, int rotation);
}
