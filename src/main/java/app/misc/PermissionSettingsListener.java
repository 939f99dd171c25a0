/*
 * Dialog button listener with three behaviours chosen by mode. Mode 0 opens the system details
 * settings page for this app and logs any failure. Mode 1 calls
 * TranscriptionHelper.setTelegramEnabled on the activity with true. Every other mode opens the
 * same settings page without a try/catch.
 */
package app.misc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.ui2.TranscriptionHelper;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class PermissionSettingsListener implements AlertDialog.OnButtonClickListener {

    public final Activity activity;
    public final int mode;

    public PermissionSettingsListener(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(AlertDialog view, int position) {
        switch (this.mode) {
            case 0:
                Activity context = this.activity;
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Builds a "package:" URI from the application context's package name.
                    Uri uri = Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName());
                    intent.setData(uri);
                    context.startActivity(intent);
                } catch (Exception e) {
                    FileLog.error(e);
                }
                break;
            case 1:
                TranscriptionHelper.setTelegramEnabled(this.activity, true);
                break;
            default:
                Activity context2 = this.activity;
                Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Uri.fromParts gives the same "package:<name>" form, here from the activity's
                // package name. An exception from startActivity reaches the caller.
                Uri uri2 = Uri.fromParts("package", context2.getPackageName(), null);
                intent2.setData(uri2);
                context2.startActivity(intent2);
                break;
        }
    }
}
