// Stand-in for Play services' GoogleApi: calls fail with "unavailable", since Play services do not run here.
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class j_2 {
    public final Context context;
    public final e api;

    public j_2(Context context, e api, a_2 options, i_2 settings) {
        this.context = context;
        this.api = api;
    }

    protected Task unavailable() {
        return Tasks.forException(new ApiException(Status.UNAVAILABLE));
    }

    /** Runs a read call built by TaskApiCall's builder. */
    public Task e(int method, Object call) {
        return unavailable();
    }

    /** Unregisters a listener by its key. */
    public Task c(com.google.android.gms.common.api.internal.m_2 key, int method) {
        return unavailable();
    }
}
