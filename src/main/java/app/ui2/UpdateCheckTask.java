/*
 * Runnable whose role depends on the constructor used: the (activity, flag) order makes kind 0 and
 * the (flag, activity) order makes kind 1. Kind 0 reads the installed versionCode, asks
 * UpdateChecker.findUpdate for metadata and posts the result to the UI thread as a UiTask of kind
 * 7. If that fails it posts a kind 1 task instead, which clears the checker's checking field and
 * may show a toast.
 */
package app.ui2;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import app.actions.UiTask;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;

// kind 0 looks up update metadata for the installed version; kind 1 clears the checking flag and reports a failed check.
public final class UpdateCheckTask implements Runnable {
    public final int kind;
    public final UpdateChecker route;
    public final boolean flag;
    public final Activity activity;

    public UpdateCheckTask(UpdateChecker route, Activity activity, boolean flag) {
        this.kind = 0;
        this.route = route;
        this.activity = activity;
        this.flag = flag;
    }

    public UpdateCheckTask(UpdateChecker route, boolean flag, Activity activity) {
        this.kind = 1;
        this.route = route;
        this.flag = flag;
        this.activity = activity;
    }

    public final void run() {
        switch (kind) {
            case 0: {
                UpdateChecker controller = route;
                Activity act = activity;
                boolean flag = this.flag;
                try {
                    // Flag 64 is PackageManager.GET_SIGNATURES; only versionCode is read from the
                    // result.
                    PackageInfo info = act.getPackageManager().getPackageInfo(act.getPackageName(), 64);
                    JSONObject metadata = UpdateChecker.findUpdate(info.versionCode);
                    AndroidUtilities.runOnUIThread(new UiTask(controller, act, metadata, flag, 7));
                } catch (Exception e) {
                    // Any exception, from the package lookup or from findUpdate, is reported by
                    // posting the flag-first variant, which runs the kind 1 branch.
                    AndroidUtilities.runOnUIThread(new UpdateCheckTask(controller, flag, act));
                }
                return;
            }
            default: {
                route.checking = false;
                // checking is always cleared so another check can start; the toast is shown only
                // when flag is set and updates are not disabled. The 0 passed to makeText is
                // Toast.LENGTH_SHORT.
                if (flag && !route.disabled) {
                    Toast.makeText(activity, "Не удалось проверить обновления.", 0).show();
                }
                return;
            }
        }
    }
}
