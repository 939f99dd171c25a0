package org.telegram.ui;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Hands a request's answer on to the main thread, to the delegate given. */
public class MainThreadRequestDelegate implements RequestDelegate {
    public final RequestDelegate delegate;

    public MainThreadRequestDelegate(RequestDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> delegate.run(response, error));
    }
}
