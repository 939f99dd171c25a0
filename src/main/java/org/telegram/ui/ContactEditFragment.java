/*
 * Adds a group-name field to the avatar editor's content. On done, it asks the messages controller
 * to create the chat with the picked contacts, type, import flag, location, address and
 * auto-delete period. Creation does not start while the name is empty or while an avatar upload is
 * still showing progress.
 */
package org.telegram.ui;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.AlertDialog;

/** New group from the picked contacts: its name and photo; creation waits for a running photo upload. */
public class ContactEditFragment extends AvatarEditFragment {
    public ArrayList<Long> selectedContacts = new ArrayList<>();
    public int chatType;
    public boolean importMode;
    public Location chatLocation;
    public String chatAddress;
    public int autoDeletePeriod;
    public EditText nameField;

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        nameField = new EditText(context);
        nameField.setHint("Название группы");
        contentLayout.addView(nameField);
        return view;
    }

    @Override
    protected void onDone() {
        // An empty name resets donePressed, so a later done press is handled again.
        if (TextUtils.isEmpty(nameField.getText())) {
            donePressed = false;
            return;
        }
        // While the upload progress view is visible, creation is held back: waitingForUpload is
        // set and a type-3 progress dialog is shown instead. createChat is not called on this
        // path.
        if (avatarProgressView != null && avatarProgressView.getVisibility() == View.VISIBLE) {
            waitingForUpload = true;
            progressDialog = new AlertDialog(getParentActivity(), 3);
            progressDialog.show();
            return;
        }
        getMessagesController().createChat(nameField.getText().toString(), selectedContacts, null, chatType, importMode, chatLocation, chatAddress, autoDeletePeriod, this);
    }
}
