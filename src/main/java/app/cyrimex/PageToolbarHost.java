package app.cyrimex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Shows one of three bars in the same place; the one selected fades in and the others are hidden
 * once the fade is over, unless one was selected again meanwhile.
 */
public final class PageToolbarHost extends FrameLayout {
    public final View firstTab, secondTab, thirdTab;
    public int selectedTab;

    public PageToolbarHost(Context context, View firstTab, View secondTab, View thirdTab) {
        super(context);
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.thirdTab = thirdTab;
        addView(firstTab, new LayoutParams(-1, -1));
        addView(secondTab, new LayoutParams(-1, -1));
        addView(thirdTab, new LayoutParams(-1, -1));
        secondTab.setVisibility(GONE);
        thirdTab.setVisibility(GONE);
    }

    public void setTab(int tab) {
        if (tab == selectedTab) return;
        selectedTab = tab;
        View[] tabs = {firstTab, secondTab, thirdTab};
        for (int i = 0; i < tabs.length; i++) {
            if (i == tab) {
                tabs[i].setVisibility(VISIBLE);
                tabs[i].animate().alpha(1f).setDuration(200).start();
            } else if (tabs[i].getVisibility() == VISIBLE) {
                tabs[i].animate().alpha(0f).setDuration(200).start();
                postDelayed(new VisibilityRunnable(this, i), 220);
            }
        }
    }
}
