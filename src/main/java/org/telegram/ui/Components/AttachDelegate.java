/*
 * Callbacks used by AttachSheet: open the file picker, report that the sheet closed, and deliver
 * picked files or photos with their send options.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

/** Hears what the user picks in an AttachSheet. */
public interface AttachDelegate {
    void openFilePicker();

    void onClosed();

    void onFilesSelected(ArrayList files, String caption, ArrayList entities, ArrayList messages, boolean notify, int scheduleDate, long effectId, boolean invertMedia, long price);

    void onPhotosSelected(ArrayList photos, boolean notify, int scheduleDate, long effectId);
}
