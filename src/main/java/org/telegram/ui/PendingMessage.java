package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

/** Bar over a message list that shows the message being sent and follows the list's scroll. */
public class PendingMessage extends FrameLayout {
    public HeaderView headerView;
    public float scrollOffset;

    /** The bar's title line; it fades out while the list is scrolled away from the top. */
    public static class HeaderView extends TextView {
        public HeaderView(Context context) {
            super(context);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            setTextColor(Theme.getColor(Theme.key_secondaryText));
        }

        public void update(boolean animated) {
            float alpha = getParent() instanceof PendingMessage ? Math.max(0f, 1f - ((PendingMessage) getParent()).scrollOffset / getHeight()) : 1f;
            if (animated) {
                animate().alpha(alpha).setDuration(150).start();
            } else {
                setAlpha(alpha);
            }
        }
    }

    public PendingMessage(Context context) {
        super(context);
        headerView = new HeaderView(context);
        addView(headerView);
    }

    /** Moves the bar with the list under it. */
    public void updateScroll() {
        scrollOffset = Math.max(0, -getTranslationY());
    }
}
