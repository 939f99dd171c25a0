package upgrade;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The pages of the gift upgrade preview (0 model, 1 backdrop, 2 pattern): selectPage shows one of
 * them.
 */
public class UpgradePreviewPager extends FrameLayout {
    public static int defaultPage = 0;

    public int currentPage = defaultPage;

    public UpgradePreviewPager(Context context) {
        super(context);
    }

    public void selectPage(int page) {
        if (page < 0 || (getChildCount() > 0 && page >= getChildCount())) return;
        currentPage = page;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == page ? VISIBLE : GONE);
        }
    }
}
