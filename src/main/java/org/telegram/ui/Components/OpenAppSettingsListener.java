/*
 * A dialog button listener that opens the system's details page for this app. It works both as a
 * platform dialog listener and as the app's AlertDialog listener, with the second passing the
 * click on to the first.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.AlertDialog;

/** The "settings" button of a permission rationale: opens this app's system settings (kinds 0 and 1). */
public class OpenAppSettingsListener implements DialogInterface.OnClickListener, AlertDialog.OnButtonClickListener {
    public final Activity activity;
    public final int kind;

    public OpenAppSettingsListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        // The cast picks the DialogInterface overload, so both kinds of dialog run the same code.
        onClick((DialogInterface) dialog, which);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" scheme with the app's own package name picks this app's page.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }
}
