package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A list page with a row menu that follows its row, a tooltip, and a position to open once scrolling stops. */
public class SectionHeaderHost extends ListPanel {
    public MenuView menuView;
    public Bulletin tooltip;
    public int pendingPosition = -1;

    public SectionHeaderHost(SectionPanel panel, Context context, int index) {
        super(panel, context, index);
    }

    /** Scrolls the list so the row at position is shown at the top. */
    public static void openPosition(SectionHeaderHost host, int position) {
        host.listView.scrollToPosition(position);
    }

    /** The menu of one row: above it (direction 0) or over it. */
    public static class MenuView extends FrameLayout {
        public boolean showing;
        private final PanelDelegate delegate;
        private final int direction;

        public MenuView(Context context, PanelDelegate delegate, int direction) {
            super(context);
            this.delegate = delegate;
            this.direction = direction;
        }

        public PanelDelegate getDelegate() {
            return delegate;
        }

        public int getDirection() {
            return direction;
        }

        public void dismiss() {
            showing = false;
            setVisibility(View.GONE);
        }
    }

    @Override
    protected int scrollKind() {
        return 26;
    }
}
