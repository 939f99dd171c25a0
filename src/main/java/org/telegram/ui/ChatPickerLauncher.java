/*
 * Opens the chat list in select-only mode on top of the last shown fragment, with the given
 * dialogs type.
 */
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;

import media.PeerPickCallback;
import org.telegram.ui.ActionBar.BaseFragment;

/** Opens the chat picker over the current screen; the picked chats go to the callback. */
public class ChatPickerLauncher {
    public static void j0(Activity activity, int type, PeerPickCallback callback) {
        BaseFragment last = LaunchActivity.getLastFragment();
        // Without an activity or a shown fragment the call returns silently and no picker opens.
        if (activity == null || last == null) {
            return;
        }
        Bundle args = new Bundle();
        args.putBoolean("onlySelect", true);
        args.putInt("dialogsType", type);
        DialogsActivity picker = new DialogsActivity(args);
        // The callback is attached only if it also implements DialogSelectionDelegate; otherwise
        // the picker opens with no selection handler.
        if (callback instanceof DialogSelectionDelegate) {
            picker.Q2 = (DialogSelectionDelegate) callback;
        }
        last.presentFragment(picker);
    }
}
