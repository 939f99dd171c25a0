package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Kind 7: the contact token the server made is kept by the account (with the time it was asked) and given to the callback. */
public class ContactTokenCallback implements RequestDelegate {
    public final AccountManager manager;
    public final ValueReceiver callback;
    public final long requestTime;
    public final int kind;

    public ContactTokenCallback(AccountManager manager, ValueReceiver callback, long requestTime, int kind) {
        this.manager = manager;
        this.callback = callback;
        this.requestTime = requestTime;
        this.kind = kind;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            manager.h8 = false;
            if (response instanceof TLRPC.TL_exportedContactToken) {
                manager.i8 = (TLRPC.TL_exportedContactToken) response;
            }
            if (callback != null) {
                callback.a(manager.i8);
            }
        });
    }
}
