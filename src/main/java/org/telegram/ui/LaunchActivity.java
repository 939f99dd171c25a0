/*
 * Main activity that hosts the fragment stack in an ActionBarLayout. onCreate first checks for a
 * hand-off from the gate activity; without one it opens the gate and finishes. Once admitted it
 * becomes the static instance, sets up a screen-capture blocker, shows the dialogs list and
 * handles the launch intent. Lifecycle, back, result and permission callbacks go on to the layout.
 * The layout is null when the gate was opened instead, so each callback checks for it.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import app.core.AppLog;
import app.ui2.ContactsSyncFragment;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.koddela.KodDelaGateActivity;

import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public class LaunchActivity extends Activity {
    public static final String TAG = "LaunchActivity";
    /**
     * Volatile, so static helpers on any thread see the latest activity. It is null before a
     * successful hand-off and after onDestroy.
     */
    public static volatile LaunchActivity instance;
    /** Whether the app is in front, for the floating video window. */
    public static final AppLog tracker = new AppLog();
    public ActionBarLayout actionBarLayout;
    public AlertDialog progressDialog;
    public ScreenCaptureBlocker C1;
    public final BalanceIndicator balanceIndicator = new BalanceIndicator();

    public ContactsSyncFragment privateChats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the gate hands over to the program: without a hand-off for this account that is
        // still within its grace period (or this activity being recreated after one), the gate opens.
        boolean handedOff = KodDelaGateActivity.handoffId == UserConfigStore.selectedAccount
                && (savedInstanceState != null || SystemClock.elapsedRealtime() <= KodDelaGateActivity.handoffDeadline);
        // Example: a handoffId that matches the selected account but whose deadline has passed,
        // with no saved state, reopens the gate. After a recreation savedInstanceState is
        // non-null, so the deadline no longer matters.
        if (!handedOff) {
            startActivity(KodDelaGateActivity.createGateIntent(this, getIntent()));
            finish();
            return;
        }
        // Set only after admission, so a refused launch never becomes the instance.
        instance = this;
        C1 = new ScreenCaptureBlocker(getWindow());
        actionBarLayout = new ActionBarLayout(this, true);
        setContentView(actionBarLayout);
        DialogsActivity dialogs = new DialogsActivity(null);
        actionBarLayout.presentFragment(dialogs);
        privateChats = new ContactsSyncFragment(this, dialogs);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent can reach an activity that went to the gate; this check keeps links from
        // opening there.
        if (actionBarLayout != null) {
            handleIntent(intent);
        }
    }

    /** Opens what the forwarded intent points at: a link of the app's own, in the current account. */
    public void handleIntent(Intent intent) {
        // Only VIEW intents that carry data go to a link handler for the selected account; any
        // other intent is ignored.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            new LinkHandler(this, UserConfigStore.selectedAccount, null, false).handle(intent.getData());
        }
    }

    /** The fragment on top of the main layout, or null. */
    public static BaseFragment getLastFragment() {
        // Read once into a local, since the volatile instance may be cleared between the checks.
        LaunchActivity activity = instance;
        return activity != null && activity.actionBarLayout != null ? activity.actionBarLayout.getLastFragment() : null;
    }

    public static void dismissProgress() {
        LaunchActivity activity = instance;
        if (activity != null && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    public boolean presentFragment(BaseFragment fragment) {
        return actionBarLayout.presentFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // Back goes to the layout first; the activity handles it only when the layout is missing
        // or does not consume it.
        if (actionBarLayout == null || !actionBarLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        tracker.onResumed(this);
        if (actionBarLayout != null) {
            actionBarLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Tracker and layout pause before the super call, the reverse of the order used in
        // onResume.
        tracker.onPaused();
        if (actionBarLayout != null) {
            actionBarLayout.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (actionBarLayout != null) {
            actionBarLayout.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is also broadcast globally before the layout sees it, so
        // listeners outside the fragment stack receive it too.
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.p5, requestCode, permissions, grantResults);
        if (actionBarLayout != null) {
            actionBarLayout.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onDestroy() {
        if (privateChats != null) {
            privateChats.close();
        }
        // A newer activity may already have replaced this one, so instance is cleared only while
        // it still points here.
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
