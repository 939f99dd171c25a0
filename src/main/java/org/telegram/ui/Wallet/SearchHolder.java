package org.telegram.ui.Wallet;

import org.telegram.ui.LoadingStateCallback;

/** Continues a bot login: once the wallet has answered the site, or at once when it needs no TON Connect proof. */
public interface SearchHolder {
    void onLogin(RequestSender sender, LoadingStateCallback callback);
}
