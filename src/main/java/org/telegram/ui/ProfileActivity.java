/*
 * Shows the profile of a user or a chat. onFragmentCreate reads user_id and chat_id, looks them up
 * in the messages controller, and refuses to open when neither is found. createView builds the
 * avatar, name and status views and fills them through updateRows, which can be called again
 * later. Two static helpers serve other code. d0 reports a request error in an alert and marks a
 * done flag. applyUploadedPhoto previews a small photo in the avatar, sends a profile-photo upload
 * request, and restores the placeholder if the request fails.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.NftImageView;

/** Profile of a user (user_id) or a chat (chat_id): avatar, name and its public details. */
public class ProfileActivity extends BaseFragment {
    public final Object sharedMediaPreloader;
    public long userId;
    public long chatId;
    public TLRPC.User user;
    public TLRPC.Chat chat;
    public NftImageView avatarImage;
    public AvatarDrawable avatarDrawable;
    public TextView nameView;
    public TextView statusView;
    public LinearLayout listLayout;

    public ProfileActivity(Bundle args, Object sharedMediaPreloader) {
        super(args);
        this.sharedMediaPreloader = sharedMediaPreloader;
    }

    /** Shows an action's error; true when there was one. */
    public static boolean d0(ProfileActivity activity, boolean[] done, boolean silent, BaseFragment fragment, TLRPC.TL_error error) {
        // The flag is set whether or not there is an error, so callers learn that the request
        // finished; a null or empty array is skipped.
        if (done != null && done.length > 0) {
            done[0] = true;
        }
        if (error == null) {
            return false;
        }
        // The alert goes through the given fragment, or the activity if none is given. It is
        // skipped when silent or when there is no parent activity, but any error still returns
        // true.
        BaseFragment host = fragment != null ? fragment : activity;
        if (!silent && host != null && host.getParentActivity() != null) {
            host.showDialog(new AlertDialog.Builder(host.getParentActivity()).setMessage(error.text).setPositiveButton("ОК", null).create());
        }
        return true;
    }

    /** Puts an uploaded photo on the profile and sends it as the new profile photo. */
    public static void applyUploadedPhoto(ProfileActivity activity, TLRPC.InputFile file, TLRPC.InputFile video, TLRPC.VideoSize videoSize, double videoStart,
                                          String videoEmoji, TLRPC.PhotoSize small, TLRPC.PhotoSize big) {
        // The preview is shown right away from the small size, before the server replies.
        if (small != null && activity.avatarImage != null) {
            activity.avatarImage.setImage(ImageLocation.fromLocation(small.location), "50_50", activity.avatarDrawable, activity.user);
        }
        // With no file, video or emoji markup there is nothing to send; any preview set above
        // stays in place.
        if (file == null && video == null && videoSize == null) {
            return;
        }
        TLRPC.TL_photos_uploadProfilePhoto req = new TLRPC.TL_photos_uploadProfilePhoto();
        if (file != null) {
            req.file = file;
            // Each part adds its flag bits: the file adds 1, a video adds 6 and emoji markup adds
            // 16. For example, file plus video gives 7, and all three give 23.
            req.flags |= 1;
        }
        if (video != null) {
            req.video = video;
            req.video_start_ts = videoStart;
            req.flags |= 6;
        }
        if (videoSize != null) {
            req.video_emoji_markup = videoSize;
            req.flags |= 16;
        }
        // The reply is moved to the UI thread before any view is touched. On an error, d0 shows
        // the alert and the avatar goes back to its drawable, removing the preview.
        activity.getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (d0(activity, null, false, null, error)) {
                if (activity.avatarImage != null) {
                    activity.avatarImage.setImage(null, "50_50", activity.avatarDrawable, activity.user);
                }
                return;
            }
            if (response instanceof TLRPC.TL_photos_photo) {
                // On success, the users in the reply are passed to the messages controller via
                // putUsers.
                activity.getMessagesController().putUsers(((TLRPC.TL_photos_photo) response).users, false);
            }
        }));
    }

    @Override
    public boolean onFragmentCreate() {
        // A missing id reads as 0, which the lookups below treat as no id.
        if (arguments != null) {
            userId = arguments.getLong("user_id", 0);
            chatId = arguments.getLong("chat_id", 0);
        }
        user = userId != 0 ? getMessagesController().getUser(userId) : null;
        chat = chatId != 0 ? getMessagesController().getChat(chatId) : null;
        // Because of short-circuiting, super.onFragmentCreate runs only when a user or a chat was
        // found; otherwise false is returned.
        return (user != null || chat != null) && super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        listLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        listLayout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        // When both a user and a chat resolved, the user wins here and in the rows below.
        avatarDrawable = user != null ? new AvatarDrawable(currentAccount, user) : new AvatarDrawable(chat);
        avatarImage = new NftImageView(context);
        // There is no image location yet, so the avatar drawable serves as the placeholder.
        avatarImage.setImage(null, "50_50", avatarDrawable, user != null ? user : chat);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AndroidUtilities.dp(96), AndroidUtilities.dp(96));
        params.topMargin = AndroidUtilities.dp(24);
        listLayout.addView(avatarImage, params);
        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        nameView.setTypeface(AndroidUtilities.getBoldTypeface());
        nameView.setTextColor(getThemedColor(Theme.key_primaryText));
        listLayout.addView(nameView);
        statusView = new TextView(context);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        statusView.setTextColor(getThemedColor(Theme.key_secondaryText));
        listLayout.addView(statusView);
        updateRows();
        fragmentView = listLayout;
        return listLayout;
    }

    /** Name and details again from the stored user or chat. */
    public void updateRows() {
        // This returns early when called before createView has built the views.
        if (nameView == null) {
            return;
        }
        if (user != null) {
            // The name is first_name alone when last_name is null, otherwise "first last". The
            // status prefers "@username", then "+phone", and is otherwise cleared; for example, no
            // username and phone "100" shows "+100".
            nameView.setText(user.last_name != null ? user.first_name + " " + user.last_name : user.first_name);
            statusView.setText(user.username != null ? "@" + user.username : user.phone != null ? "+" + user.phone : null);
        } else if (chat != null) {
            nameView.setText(chat.title);
            // For a chat, the status is the participant count followed by a fixed word.
            statusView.setText(chat.participants_count + " участников");
        }
    }
}
