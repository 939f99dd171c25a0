package org.telegram.messenger;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Hears the end of a request that needed the password: the answer, error and password used. */
public interface TransactionAction {
    void onComplete(TLObject response, TLRPC.TL_error error, TLRPC.InputCheckPasswordSRP password);
}
