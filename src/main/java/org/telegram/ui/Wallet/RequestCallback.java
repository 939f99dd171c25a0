package org.telegram.ui.Wallet;

import org.telegram.utils.twidget.StateInitRequest;

/** End of a widget's wallet request: the request is answered once, whichever way it ended. */
public final class RequestCallback implements ConnectCallback {
    public final boolean[] done;
    public final StateInitRequest request;

    public RequestCallback(boolean[] done, StateInitRequest request) {
        this.done = done;
        this.request = request;
    }

    @Override
    public void onComplete() {
        if (!done[0]) {
            done[0] = true;
            request.run();
        }
    }
}
