package org.telegram.ui;

import org.telegram.tgnet.TLRPC;

/** Gets the proof of the account password the user entered. */
public interface PasswordCheckCallback {
    void onPasswordChecked(TLRPC.TL_inputCheckPasswordSRP srp);
}
