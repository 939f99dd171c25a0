package actions;

import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.PremiumPreviewFragment;

import app.sharelink.HeaderView;

/**
 * Kind 25: the lock button on a premium-only emoji set in the picker (shown to users without
 * premium): it opens the premium offer.
 */
public final class ViewClickAction implements View.OnClickListener {
    public final HeaderView header;
    public final int kind;

    public ViewClickAction(HeaderView header, int kind) {
        this.header = header;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        if (fragment != null) fragment.presentFragment(new PremiumPreviewFragment(0, "animated_emoji"));
    }
}
