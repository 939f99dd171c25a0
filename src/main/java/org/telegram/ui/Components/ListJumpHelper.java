package org.telegram.ui.Components;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Jumps a list to a far position: the rows fade and shift in direction b (0 down, 1 up) while the
 * list moves there at once; i runs when the jump is done.
 */
public class ListJumpHelper {
    public final RecyclerView listView;
    public final LinearLayoutManager layoutManager;
    public int b;
    public Runnable i;

    public ListJumpHelper(RecyclerView listView, LinearLayoutManager layoutManager) {
        this.listView = listView;
        this.layoutManager = layoutManager;
    }

    /** Moves to position with the given offset; the rows fade in, shifted from direction b. */
    public void d(int position, int offset, boolean animated, boolean keepOffset) {
        layoutManager.scrollToPositionWithOffset(position, offset);
        float shift = (b == 0 ? 1 : -1) * listView.getHeight() * 0.1f;
        for (int n = 0; n < listView.getChildCount(); n++) {
            View child = listView.getChildAt(n);
            child.setAlpha(0f);
            child.setTranslationY(shift);
            child.animate().alpha(1f).translationY(0).setDuration(200).start();
        }
        listView.postDelayed(() -> {
            if (i != null) {
                i.run();
            }
        }, 200);
    }
}
