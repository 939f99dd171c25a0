/*
 * Reads the channel from the messages controller at creation and does not open if it is unknown.
 * It then adds a field, filled with the current title, to the parent's content layout. On done it
 * sends a title change only when the text is not empty and differs from the current title. It
 * sends an avatar change only when a photo, video or video size is pending, then closes.
 */
package org.telegram.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

/** Edits a channel's title and photo; the photo waits for its upload when done comes first. */
public class ChannelEditFragment extends AvatarEditFragment {
    public long chatId;
    public TLRPC.Chat currentChat;
    public EditText nameField;

    @Override
    public boolean onFragmentCreate() {
        currentChat = getMessagesController().getChat(chatId);
        return currentChat != null && super.onFragmentCreate();
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        actionBar.setTitle(currentChat.title);
        nameField = new EditText(context);
        nameField.setText(currentChat.title);
        contentLayout.addView(nameField);
        avatarImage.setImage(null, "50_50", avatarDrawable, currentChat);
        return view;
    }

    @Override
    protected void onDone() {
        // A visible upload progress with neither pending file set means the upload has not
        // finished. The method then sets waitingForUpload, shows a progress dialog and returns
        // before any title or avatar change is sent.
        if (avatarProgressView != null && avatarProgressView.getVisibility() == View.VISIBLE && pendingFile == null && pendingVideoFile == null) {
            waitingForUpload = true;
            progressDialog = new AlertDialog(getParentActivity(), 3);
            progressDialog.show();
            return;
        }
        String title = nameField.getText().toString();
        if (!TextUtils.isEmpty(title) && !title.equals(currentChat.title)) {
            getMessagesController().changeChatTitle(chatId, title);
        }
        if (pendingFile != null || pendingVideoFile != null || pendingVideoSize != null) {
            getMessagesController().changeChatAvatar(chatId, null, pendingFile, pendingVideoFile, pendingVideoSize, pendingVideoStartTime, pendingVideoEmoji, avatarSmall, avatarBig, null);
        }
        finishFragment();
    }
}
