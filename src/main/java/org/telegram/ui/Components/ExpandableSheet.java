package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list container that opens room at its top for a new row. While the row flies in, the owner
 * drives {@link #setExpandProgress}: at 0 the children sit {@link #expandHeight} higher, at 1 they
 * are back in place. {@link #scrollOffset} is how far the content has scrolled, {@link #topOffset}
 * where it was when the transition began.
 */
public class ExpandableSheet extends FrameLayout {
    public float expandProgress = 1f;
    public int expandHeight;
    public float scrollOffset;
    public float topOffset;

    public ExpandableSheet(Context context) {
        super(context);
    }

    public void setExpandProgress(float progress) {
        expandProgress = Math.max(0f, Math.min(1f, progress));
        float shift = -expandHeight * (1f - expandProgress);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(shift);
        }
        invalidate();
    }
}
