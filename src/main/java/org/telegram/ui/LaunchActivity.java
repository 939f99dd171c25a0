package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public class LaunchActivity extends Activity {
    public static final String TAG = "LaunchActivity";
    public static volatile LaunchActivity instance;
    public ActionBarLayout actionBarLayout;
    public AlertDialog progressDialog;
    public cj0 C1;
    public final BalanceIndicator balanceIndicator = new BalanceIndicator();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        C1 = new cj0(getWindow());
        actionBarLayout = new ActionBarLayout(this, true);
        setContentView(actionBarLayout);
    }

    /** The fragment on top of the main layout, or null. */
    public static BaseFragment getLastFragment() {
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
        if (actionBarLayout == null || !actionBarLayout.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBarLayout.onResume();
    }

    @Override
    protected void onPause() {
        actionBarLayout.onPause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        actionBarLayout.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        actionBarLayout.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
