/*
 * An AnimatedLabel that also invalidates a second CellView each time it invalidates itself.
 */
package org.telegram.ui.Wallet;

import labels.AnimatedLabel;
import org.telegram.ui.Cells.CellView;

public final class ViewBoundDrawable extends AnimatedLabel {
    public final CellView cellView;

    public ViewBoundDrawable(CellView parentView, CellView cellView) {
        super(parentView);
        this.cellView = cellView;
    }

    @Override
    public final void invalidateSelf() {
        super.invalidateSelf();
        // Without this call, redraw requests reach only the parent view, not the cell.
        cellView.invalidate();
    }
}
