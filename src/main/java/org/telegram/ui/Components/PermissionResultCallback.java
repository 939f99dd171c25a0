package org.telegram.ui.Components;

import android.app.Activity;

import org.telegram.messenger.ValueReceiver;

/**
 * Turns the grant results of a permission request into the caller's Boolean: kind 1 needs every
 * permission, kind 0 any one of them.
 */
public class PermissionResultCallback implements ValueReceiver {
    public final String[] permissions;
    public final Activity activity;
    public final ValueReceiver callback;
    public final int kind;

    public PermissionResultCallback(String[] permissions, Activity activity, ValueReceiver callback, int kind) {
        this.permissions = permissions;
        this.activity = activity;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void a(Object result) {
        int[] grants = result instanceof int[] ? (int[]) result : new int[0];
        int granted = 0;
        for (int grant : grants) {
            if (grant == 0) {
                granted++;
            }
        }
        boolean ok = kind == 1 ? grants.length > 0 && granted == grants.length : granted > 0;
        callback.a(ok);
    }
}
