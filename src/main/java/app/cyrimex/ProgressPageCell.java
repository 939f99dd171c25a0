/*
 * Shows a document block's row as its file name and a status string taken from its media's upload
 * state. FileRows calls computeState, applyState and updateLayout in that order, since the status
 * is built from the stored state.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The row of a document block: its file name and its upload state. */
public final class ProgressPageCell extends MediaRowView {
    public int state;
    public String status = "";

    public ProgressPageCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    /** 0 no media, 1 uploading, 2 uploaded, 3 failed. */
    public int computeState() {
        MediaItem m = media();
        return m != null ? m.state : 0;
    }

    public void applyState(int state) {
        this.state = state;
    }

    public void updateLayout() {
        MediaItem m = media();
        // Example: state 1 with progress 0.427 gives "43%"; state 3 gives a fixed mark; states 0
        // and 2, or state 1 with no media, give an empty status.
        status = state == 1 && m != null ? Math.round(m.progress * 100) + "%" : state == 3 ? "\u26A0" : "";
    }

    public void updateProgress(boolean animated) {
        invalidate();
    }

    @Override
    public int contentHeight(int width) {
        return AndroidUtilities.dp(64);
    }

    @Override
    public void drawContent(Canvas canvas, RectF area) {
        drawTexts(canvas, area, area.left + AndroidUtilities.dp(12), fileName(item != null ? item.block : null, media()), status);
    }
}
