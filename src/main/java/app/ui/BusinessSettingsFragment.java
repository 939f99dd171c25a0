package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.telegram.messenger.AndroidUtilities;

/**
 * Base of the business settings screens: the done button shows progress while saving, and back
 * asks before dropping unsaved changes.
 */
public class BusinessSettingsFragment extends org.telegram.ui.ActionBar.BaseFragment {
    public final Panel panel = new Panel();
    public DoneButton doneButton;
    public boolean changed;

    public BusinessSettingsFragment(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        doneButton = new DoneButton(context);
        FrameLayout layout = new FrameLayout(context);
        fragmentView = layout;
        return layout;
    }

    // True when the screen may close: nothing changed, or the caller forces it.
    public boolean onBackPressed(boolean force) {
        return force || !changed;
    }

    public void updateLayout() {
        if (fragmentView != null) {
            fragmentView.requestLayout();
        }
    }

    /** Header panel that follows the list scroll. */
    public static class Panel {
        public int scrollY;

        public void onPageScrolled(BusinessSettingsFragment fragment, int dy) {
            scrollY += dy;
        }
    }

    /** Done button of the action bar; a spinner replaces the check while saving. */
    public static class DoneButton extends FrameLayout {
        public final ProgressBar progress;

        public DoneButton(Context context) {
            super(context);
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            int size = AndroidUtilities.dp(20);
            addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        }

        public void setProgress(boolean show) {
            progress.setVisibility(show ? VISIBLE : GONE);
            setEnabled(!show);
        }
    }
}
