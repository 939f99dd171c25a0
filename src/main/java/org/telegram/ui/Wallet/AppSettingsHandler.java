/*
 * Routes three callback interfaces back to the wallet home fragment. Long clicks and item clicks
 * go to the fragment's handlers, and a dialog button click opens this app's details page in system
 * settings. The extra arguments of the two item callbacks are ignored.
 */
package org.telegram.ui.Wallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.Serializable;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.Callback5;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ItemLongClickListener;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.ListItem;

public final class AppSettingsHandler implements AlertDialog.OnButtonClickListener, Callback5, ItemLongClickListener {
    public final WalletHomeFragment fragment;

    public AppSettingsHandler(WalletHomeFragment walletHomeFragment) {
        this.fragment = walletHomeFragment;
    }

    @Override // ItemLongClickListener
    public Boolean onItemLongClick(ListItem listItem, View view, Integer num, Float f, Float f2) {
        // The fragment's answer is returned as is, so the caller learns whether the long click was
        // consumed.
        return this.fragment.onItemLongClick(listItem, view);
    }

    @Override // org.telegram.ui.ActionBar.AlertDialog.OnButtonClickListener
    public void onClick(AlertDialog view, int id) {
        WalletHomeFragment walletHomeFragment = this.fragment;
        try {
            // open the system settings page of this app
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The "package:" scheme followed by the package name is the form the
            // application-details settings action expects.
            intent.setData(Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName()));
            // Any exception from starting the activity, for example ActivityNotFoundException, is
            // logged rather than crashing the click.
            walletHomeFragment.getParentActivity().startActivity(intent);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    @Override // org.telegram.messenger.Callback5
    public void accept(Object obj, Object obj2, Number number, Serializable serializable, Serializable serializable2) {
        // The first two arguments must be a ListItem and a View, or the casts throw
        // ClassCastException.
        this.fragment.onItemClick((ListItem) obj, (View) obj2);
    }
}
