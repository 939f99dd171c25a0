/*
 * On each tap, this flips encryption of the comment and removes any open popup. It animates the
 * lock icon for 320 ms, shows loading, and queues recheck on the UI thread. The one-element arrays
 * act as shared cells: anyone holding the same arrays sees the changes made here.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import views.ColorButton;

/** Lock button of the comment field: encrypts the comment or not, then re-checks the transfer. */
public final class AttachmentClickListener implements View.OnClickListener {
    public final boolean[] encrypt;
    public final ImageView lockIcon;
    public final ThemeResourcesProvider resourcesProvider;
    public final ColorButton[] popup;
    public final LinearLayout layout;
    public final Context context;
    public final FrameLayout editLayout;
    public final String[] comment;
    public final Runnable showLoading;
    public final Runnable[] pending;
    public final Runnable recheck;

    public AttachmentClickListener(boolean[] encrypt, ImageView lockIcon, ThemeResourcesProvider resourcesProvider, ColorButton[] popup, LinearLayout layout, Context context, FrameLayout editLayout, String[] comment, Runnable showLoading, Runnable[] pending, Runnable recheck) {
        this.encrypt = encrypt;
        this.lockIcon = lockIcon;
        this.resourcesProvider = resourcesProvider;
        this.popup = popup;
        this.layout = layout;
        this.context = context;
        this.editLayout = editLayout;
        this.comment = comment;
        this.showLoading = showLoading;
        this.pending = pending;
        this.recheck = recheck;
    }

    @Override
    public void onClick(View v) {
        // Flipped before the animator is built. LockIconAnimator gets the same array, so it sees
        // the new value.
        encrypt[0] = !encrypt[0];
        if (popup[0] != null) {
            AndroidUtilities.removeFromParent(popup[0]);
            popup[0] = null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new LockIconAnimator(lockIcon, new AtomicBoolean(), encrypt, resourcesProvider));
        animator.setDuration(320);
        animator.start();
        // A recheck still queued from an earlier tap is cancelled first, so rapid taps leave only
        // one queued.
        if (pending[0] != null) {
            AndroidUtilities.cancelRunOnUIThread(pending[0]);
        }
        // Loading is shown before the recheck is queued, so it is already visible when the recheck
        // runs.
        showLoading.run();
        // Recorded so the next tap can cancel this recheck if it has not run yet.
        pending[0] = recheck;
        AndroidUtilities.runOnUIThread(recheck);
    }
}
