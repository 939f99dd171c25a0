/*
 * Answers the location client's settings check from the device's own LocationManager. accept
 * receives the client and a TaskCompletionSource, picks a Context, and completes the task with the
 * stored request when GPS or network location is on. Otherwise the task fails with an ApiException
 * carrying status 6.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.j_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.telegram.messenger.ApplicationLoader;

/**
 * Kind 15: the location-settings check run by the location client. The task succeeds with the
 * request when a location provider is on, and fails with status 6 (resolution required) otherwise.
 */
public final class RemoteCall implements com.google.android.gms.common.api.internal.RemoteCall<Object, Object> {
    public static final int RESOLUTION_REQUIRED = 6;
    public final i8.c_2 request;
    public final int kind;

    public RemoteCall(i8.c_2 request, int kind) {
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void accept(Object client, Object source) {
        TaskCompletionSource<Object> completion = (TaskCompletionSource<Object>) source;
        // A client that is not a j_2 falls back to the application context.
        Context context = client instanceof j_2 ? ((j_2) client).context : ApplicationLoader.applicationContext;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as off; either provider being enabled is enough.
        boolean enabled = manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        if (enabled) {
            // trySet leaves an already completed task as it is instead of throwing.
            completion.trySetResult(request);
        } else {
            completion.trySetException(new ApiException(new Status(RESOLUTION_REQUIRED, "Location settings are off")));
        }
    }
}
