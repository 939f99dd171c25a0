/*
 * A Runnable whose job is chosen by kind when it runs: kind 2 casts target to a MediaPickerLayout,
 * and any other kind casts it to an ImagePreview. The one-argument constructor builds the preview
 * form with index 0, no rows and notify false.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

/** Kind 4: a preview whose image arrived runs its ready action. Kind 2: the picked media rows go to the chat and the menu closes. */
public class DeferredAction implements Runnable {
    public final int kind;
    public final int index;
    public final Object target;
    public final ArrayList<?> rows;
    public final boolean notify;

    public DeferredAction(ImagePreview preview, int kind) {
        this(0, kind, preview, null, false);
    }

    public DeferredAction(int index, int kind, Object target, ArrayList<?> rows, boolean notify) {
        this.index = index;
        this.kind = kind;
        this.target = target;
        this.rows = rows;
        this.notify = notify;
    }

    @Override
    public void run() {
        if (kind == 2) {
            MediaPickerLayout layout = (MediaPickerLayout) target;
            // The rows and the notify flag go to the host before the sending flag drops. The alert
            // is dismissed only when the layout has a parent alert set.
            layout.host.sendMediaRows(rows, notify, index);
            layout.sending = false;
            if (layout.parentAlert != null) {
                layout.parentAlert.dismiss();
            }
        } else {
            ImagePreview preview = (ImagePreview) target;
            // The preview is redrawn before its ready action, which is skipped when none is set.
            preview.invalidate();
            if (preview.onReady != null) {
                preview.onReady.run();
            }
        }
    }
}
