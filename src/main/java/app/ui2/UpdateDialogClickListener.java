/*
 * Handles the two buttons of the update overlay. Kind 0 removes the overlay and starts downloading
 * the update described by data. Any other kind stores data's versionCode as "dismissed" in private
 * preferences and then removes the overlay.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public final class UpdateDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdateChecker checker;
    public final Activity activity;
    public final JSONObject data;

    public UpdateDialogClickListener(UpdateChecker controller, Activity activity, JSONObject data, int kind) {
        this.kind=kind;
        this.checker=controller;
        this.activity=activity;
        this.data=data;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                UpdateChecker controller = checker;
                JSONObject data = this.data;
                controller.removeOverlay();
                UpdateChecker.startDownload(controller, activity, data);
                return;
            default:
                activity.getSharedPreferences("kod_dela_updates", 0).edit()
                        .putInt("dismissed", this.data.optInt("versionCode"))
                        .apply();
                checker.removeOverlay();
                return;
        }
    }
}
