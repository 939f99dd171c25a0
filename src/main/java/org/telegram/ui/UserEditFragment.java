/*
 * Edits the photo of a bot or chat selected by userId or chatId, building on AvatarEditFragment.
 * onFragmentCreate resolves whichever id is non-zero through the messages controller and refuses
 * to open if neither is found. createView adds a "set photo" row below the inherited content and
 * loads the current avatar. onDone keeps the fragment open while the upload spinner is visible.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AnimatedIcon;

/** Edits the photo of a bot (userId) or of a chat (chatId). */
public class UserEditFragment extends AvatarEditFragment implements org.telegram.ui.Components.PhotoTarget {
    /**
     * Must be set before onFragmentCreate. A value of 0 means "not given" and is never looked up.
     */
    public long userId;
    public long chatId;
    public TLRPC.User currentUser;
    public TLRPC.Chat currentChat;
    public AnimatedIcon cameraDrawable;
    public SetAvatarCell setAvatarCell;

    /** Row "set a new photo" with an animated camera icon. */
    public static class SetAvatarCell extends FrameLayout {
        public final IconView imageView;
        public final TextView textView;

        public SetAvatarCell(Context context) {
            super(context);
            imageView = new IconView(context);
            // A 50 dp icon on the left. The text gets a 64 dp left margin below, which leaves a 14
            // dp gap after the icon.
            addView(imageView, new LayoutParams(AndroidUtilities.dp(50), AndroidUtilities.dp(50), Gravity.LEFT | Gravity.CENTER_VERTICAL));
            textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setTextColor(Theme.getColor(Theme.key_accent));
            // The margin is set on the params after addView, through the same params object the
            // view now holds.
            addView(textView, new LayoutParams(-2, -2, Gravity.LEFT | Gravity.CENTER_VERTICAL));
            ((LayoutParams) textView.getLayoutParams()).leftMargin = AndroidUtilities.dp(64);
        }

        /**
         * Replaces the icon and the text.
         */
        public void setTextAndIcon(int icon, CharSequence text, boolean divider) {
            imageView.setImageResource(icon);
            textView.setText(text);
        }
    }

    /**
     * Draws its image at natural size, centred and unscaled.
     */
    public static class IconView extends ImageView {
        public IconView(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER);
        }

        /**
         * The drawable is set first, then attached to this view, then started.
         */
        public void setAnimation(AnimatedIcon icon) {
            setImageDrawable(icon);
            icon.attachTo(this);
            icon.start();
        }
    }

    @Override
    public boolean onFragmentCreate() {
        currentUser = userId != 0 ? getMessagesController().getUser(userId) : null;
        currentChat = chatId != 0 ? getMessagesController().getChat(chatId) : null;
        // Creation fails when neither lookup found anything. The superclass's onFragmentCreate
        // runs only when at least one did.
        return (currentUser != null || currentChat != null) && super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        setAvatarCell = new SetAvatarCell(context);
        contentLayout.addView(setAvatarCell, new android.widget.LinearLayout.LayoutParams(-1, AndroidUtilities.dp(50)));
        // When both were found, the user's avatar is shown instead of the chat's.
        avatarImage.setImage(null, "50_50", avatarDrawable, currentUser != null ? currentUser : currentChat);
        return view;
    }

    @Override
    protected void onDone() {
        // While the upload spinner is visible, the fragment only marks waitingForUpload and stays
        // open.
        if (avatarProgressView != null && avatarProgressView.getVisibility() == View.VISIBLE) {
            waitingForUpload = true;
            return;
        }
        finishFragment();
    }
}
