// Stand-in for Play services' GoogleApiClient implementation: holds its clients; none can connect here.
package com.google.android.gms.common.api.internal;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.locks.Lock;

public final class f0_2 {
    public final Map clients;

    public f0_2(Context context, Lock lock, Looper looper, m.p3_2 settings, Map optional, ArrayList callbacks,
            ArrayList failedListeners, Map clients, int signInMode, ArrayList clientCallbacks) {
        this.clients = clients;
    }

    /** Sign-in mode: 1 when any client needs sign-in, 3 otherwise. */
    public static int h(Collection clients, boolean onlySignIn) {
        for (Object client : clients) {
            if (client instanceof c6.e) {
                return 1;
            }
        }
        return 3;
    }
}
