package app.layout;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

/** Vertical layout of a snapping list, one column unless set to more: tops measured against the list's top padding. */
public class SnapLayout extends GridLayoutManager {
    public SnapLayout() {
        super(1);
    }

    public static int getChildTop(View child) {
        return child.getTop();
    }

    public int getTopPadding() {
        return getPaddingTop();
    }
}
