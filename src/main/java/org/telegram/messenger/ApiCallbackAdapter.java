package org.telegram.messenger;

/** The connection callbacks as the services client keeps them. */
public class ApiCallbackAdapter {
    public final ConnectionCallbacks callbacks;

    public ApiCallbackAdapter(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }
}
