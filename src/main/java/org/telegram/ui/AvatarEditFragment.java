/*
 * Builds the frame shared by the avatar edit screens: an action bar with back and done, and a
 * vertical white layout. Its first child is a 96dp row holding the 64dp avatar, an overlay of the
 * same size over it, and a hidden 40dp spinner. Subclasses add their own fields to contentLayout,
 * keep the pending upload in the fields here, and save from onDone, which runs only while
 * donePressed is false.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.NftImageView;
import ru.koddela.telegram.demo.R;

/**
 * Base of the edit screens with an avatar: the uploaded files wait here until done is pressed, and
 * a progress ring covers the avatar while it uploads.
 */
public abstract class AvatarEditFragment extends BaseFragment {
    public TLRPC.InputFile pendingFile;
    public TLRPC.InputFile pendingVideoFile;
    public TLRPC.VideoSize pendingVideoSize;
    public String pendingVideoEmoji;
    public double pendingVideoStartTime;
    public boolean waitingForUpload;
    public boolean donePressed;
    public AlertDialog progressDialog;
    public View doneButton;
    public NftImageView avatarImage;
    public AvatarDrawable avatarDrawable;
    public ImageView avatarOverlay;
    public ProgressBar avatarProgressView;
    public TLRPC.FileLocation avatarSmall;
    public TLRPC.FileLocation avatarBig;
    public LinearLayout contentLayout;

    /** Done: waits for a running upload, otherwise saves. */
    protected abstract void onDone();

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new org.telegram.ui.ActionBar.MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Id -1 comes from the back button and closes the screen; id 1 is the done item
                // added below.
                if (id == -1) {
                    finishFragment();
                } else if (id == 1 && !donePressed) {
                    // Set before onDone so further taps are ignored. Nothing in this class clears
                    // it, so a subclass has to reset it for done to work again, e.g. after a
                    // failed save.
                    donePressed = true;
                    onDone();
                }
            }
        });
        // Item id 1 is the one the click listener treats as done.
        doneButton = actionBar.createMenu().addItem(1, R.drawable.ic_ab_done);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        FrameLayout avatarContainer = new FrameLayout(context);
        avatarDrawable = new AvatarDrawable(getResourceProvider());
        avatarImage = new NftImageView(context);
        avatarContainer.addView(avatarImage, new FrameLayout.LayoutParams(AndroidUtilities.dp(64), AndroidUtilities.dp(64), Gravity.CENTER));
        avatarOverlay = new ImageView(context);
        // Added after the image, so it draws on top of it.
        avatarContainer.addView(avatarOverlay, new FrameLayout.LayoutParams(AndroidUtilities.dp(64), AndroidUtilities.dp(64), Gravity.CENTER));
        avatarProgressView = new ProgressBar(context);
        // Hidden until showAvatarProgress(true).
        avatarProgressView.setVisibility(View.INVISIBLE);
        avatarContainer.addView(avatarProgressView, new FrameLayout.LayoutParams(AndroidUtilities.dp(40), AndroidUtilities.dp(40), Gravity.CENTER));
        contentLayout.addView(avatarContainer, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(96)));
        fragmentView = contentLayout;
        return contentLayout;
    }

    public void showAvatarProgress(boolean show, boolean animated) {
        if (avatarProgressView != null) {
            // Does nothing before createView has built the spinner.
            avatarProgressView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Shows a spinner instead of the done button while saving. */
    public void showEditDoneProgress(boolean show) {
        if (doneButton != null) {
            // Disabled and half transparent while saving, enabled and opaque afterwards; does
            // nothing before createView.
            doneButton.setEnabled(!show);
            doneButton.setAlpha(show ? 0.5f : 1f);
        }
    }
}
