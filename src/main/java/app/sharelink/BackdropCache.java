package app.sharelink;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/** The card backdrops of an account as the server last sent them, and who waits for them. */
public final class BackdropCache {
    public static final BackdropCache[] instances = new BackdropCache[4];

    public final int accountId;
    public TLRPC.TL_shareThemeBackdrops backdrops;
    public boolean loaded;
    public boolean requested;
    public final ArrayList<Runnable> waiters = new ArrayList<>();

    public BackdropCache(int accountId) {
        this.accountId = accountId;
    }
}
