// Stand-in for Play services' listener notifier: f is called with the listener.
package com.google.android.gms.common.api.internal;

public interface n_2 {
    void f(Object listener);
}
