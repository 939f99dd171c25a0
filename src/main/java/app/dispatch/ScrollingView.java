package app.dispatch;

import android.content.Context;
import android.widget.FrameLayout;

import app.telemetry.AnimatorHolder;

/**
 * A view over a list that follows its scroll; a running animation is kept in animatorHolder so a
 * drag can stop it.
 */
public class ScrollingView extends FrameLayout {
    public final AnimatorHolder animatorHolder = new AnimatorHolder();
    public boolean isScrolling;
    public androidx.recyclerview.widget.RecyclerView listView;

    public ScrollingView(Context context) {
        super(context);
    }

    // Keeps the content on the list's first row as the list scrolls.
    public void updateScroll() {
        if (listView != null && listView.getChildCount() > 0) {
            setTranslationY(listView.getChildAt(0).getTop());
        }
    }
}
