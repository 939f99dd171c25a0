package stickers;

import org.telegram.ui.Wallet.SearchHolder;

/**
 * The wallet account a TON Connect login screen works for, and what the screen does once the
 * wallet has answered the site (onLogin: the login's accept).
 */
public final class WalletManager {
    public final int account;
    public final SearchHolder onLogin;

    public WalletManager(int account, SearchHolder onLogin) {
        this.account = account;
        this.onLogin = onLogin;
    }
}
