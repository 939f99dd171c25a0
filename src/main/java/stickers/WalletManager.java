package stickers;

/**
 * The wallet account a TON Connect login screen works for.
 */
public final class WalletManager {
    public final int account;

    public WalletManager(int account) {
        this.account = account;
    }
}
