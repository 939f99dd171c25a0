package app.layout;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Vertical layout of a snapping list: tops measured against the list's top padding. */
public class SnapLayout extends LinearLayoutManager {
    public SnapLayout() {
        super(1, false);
    }

    public static int getChildTop(View child) {
        return child.getTop();
    }

    public int getTopPadding() {
        return getPaddingTop();
    }
}
