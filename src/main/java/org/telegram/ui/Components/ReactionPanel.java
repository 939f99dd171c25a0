package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

/** A list under a header that is highlighted until the user scrolls the list. */
public class ReactionPanel extends FrameLayout {
    public final RecyclerListView listView;
    public HeaderView headerView;

    public ReactionPanel(Context context, RecyclerListView listView) {
        super(context);
        this.listView = listView;
        addView(listView);
        listView.addOnScrollListener(new app.dispatch.ScrollDispatcher(this, 29));
    }

    /** Header row that draws a tinted background while highlighted. */
    public static class HeaderView extends View {
        public boolean highlighted;
        public int highlightColor = 0x1f3f8ae0;

        public HeaderView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (highlighted) {
                canvas.drawColor(highlightColor);
            }
        }
    }
}
