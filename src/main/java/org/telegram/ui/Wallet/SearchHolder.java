package org.telegram.ui.Wallet;

import org.telegram.ui.LoadingStateCallback;

/** Continues a bot login that needs no TON Connect proof. */
public interface SearchHolder {
    void onLogin(RequestSender sender, LoadingStateCallback callback);
}
