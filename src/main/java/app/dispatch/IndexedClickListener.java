package app.dispatch;

import android.view.View;
import android.view.ViewParent;

import app.misc.BannerView;

/**
 * Kind 3: the close button of a banner that has not been bound yet hides the banner.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;

    public IndexedClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewParent parent = view.getParent();
        while (parent != null && !(parent instanceof BannerView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            ((BannerView) parent).setVisibility(View.GONE);
        }
    }
}
