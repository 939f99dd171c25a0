/*
 * Serves a UserSearchController in two roles. As a dialog button listener, it opens the system
 * app-details settings screen for this app and logs any failure. As a search listener, it rebuilds
 * the controller's user list from the results, keeping only entries whose document is an eligible
 * TLRPC.User, and then asks the list adapter to update.
 */
package org.telegram.ui.Wallet;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import search.ChatSearchResult;
import stickers.StickerEntry;
import stickers.StickerSearchListener;

public final class UserFilterCallback implements StickerSearchListener, AlertDialog.OnButtonClickListener {
    public final UserSearchController owner;

    public UserFilterCallback(UserSearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(AlertDialog view, int position) {
        // The owner is itself a BaseFragment, and its parent activity launches the screen; a null
        // activity throws inside the try and is only logged.
        BaseFragment fragment = owner;
        try {
            Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package: URI names this app, so settings opens on its own details page.
            intent2.setData(Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName()));
            fragment.getParentActivity().startActivity(intent2);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    @Override
    public void onResults(ChatSearchResult result, ArrayList items) {
        UserSearchController _owner = owner;
        ArrayList users = _owner.users;
        // Results that arrive while the controller is busy are dropped, and the current list stays
        // unchanged.
        if (!_owner.busy) {
            // Cleared and refilled in place, so anything holding the same ArrayList sees the new
            // users.
            users.clear();
            for (Object obj : items) {
                StickerEntry entry = (StickerEntry) obj;
                // Entries whose document is not a user are skipped, and so are users that
                // isEligibleUser rejects.
                if (entry.document instanceof TLRPC.User) {
                    TLRPC.User user = (TLRPC.User) entry.document;
                    if (UserSearchController.isEligibleUser(user)) {
                        users.add((TLRPC.User) entry.document);
                    }
                }
            }
            // Without a list view only the data changes; the adapter is updated when one exists.
            if (_owner.listView != null) {
                _owner.listView.adapter.update(true);
            }
        }
    }
}
