package app.layout;

import android.view.View;

/** Layout helper of a snapping list: tops measured below the top padding. */
public class SnapLayout {
    public int topPadding;

    public static int getChildTop(View child) {
        return child.getTop();
    }

    public int getTopPadding() {
        return topPadding;
    }
}
