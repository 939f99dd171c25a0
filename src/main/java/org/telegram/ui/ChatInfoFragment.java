/*
 * Shows a chat's info screen as a white frame holding one avatar image, and owns the photo editor
 * that later updates that image. onFragmentCreate makes the editor before createView builds
 * avatarImage, so code that reaches the image through the editor can find it still null.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.NftImageView;

/** Info of a chat with its photo; its photo editor uploads new photos. */
public class ChatInfoFragment extends BaseFragment {
    public AccountInstance accountInstance;
    public FrameLayout avatarContainer;
    public NftImageView avatarImage;
    public ChatPhotoEditor photoEditor;

    @Override
    public boolean onFragmentCreate() {
        accountInstance = getAccountInstance();
        // Without arguments, or without a "dialog_id" key, the editor gets dialog id 0.
        photoEditor = new ChatPhotoEditor(this, arguments != null ? arguments.getLong("dialog_id", 0) : 0);
        return super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        avatarContainer = new FrameLayout(context);
        avatarContainer.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        avatarImage = new NftImageView(context);
        // The avatar is a 96 dp square pinned to the top and centred across the width.
        avatarContainer.addView(avatarImage, new FrameLayout.LayoutParams(AndroidUtilities.dp(96), AndroidUtilities.dp(96), Gravity.CENTER_HORIZONTAL | Gravity.TOP));
        fragmentView = avatarContainer;
        return avatarContainer;
    }
}
