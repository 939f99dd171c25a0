package callbacks;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

import app.sharelink.BackdropCache;

/**
 * Kind 21: the share-link card backdrops arrived. New backdrops replace the cached ones (an
 * unchanged or failed answer keeps them); the cache then counts as loaded and its waiters run.
 */
public final class ResponseCallback implements org.telegram.messenger.ResponseCallback {
    public final BackdropCache cache;
    public final int kind;

    public ResponseCallback(BackdropCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response, Object error) {
        if (response instanceof TLRPC.TL_shareThemeBackdrops) {
            cache.backdrops = (TLRPC.TL_shareThemeBackdrops) response;
        }
        cache.loaded = true;
        cache.requested = false;
        ArrayList<Runnable> waiters = new ArrayList<>(cache.waiters);
        cache.waiters.clear();
        for (Runnable waiter : waiters) waiter.run();
    }
}
