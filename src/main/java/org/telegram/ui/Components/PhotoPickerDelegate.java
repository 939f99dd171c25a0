package org.telegram.ui.Components;

import java.util.ArrayList;

/** Hears the photos picked in a gallery picker. */
public interface PhotoPickerDelegate {
    void onPhotosSelected(ArrayList photos, CharSequence caption, boolean notify, int scheduleDate, int mode, long topicId, boolean forward, long effectId);
}
