package app.sharelink;

import org.telegram.tgnet.TLRPC;

/** A theme cached for a peer, and the elapsed-realtime moment it was saved (0 while not saved). */
public final class CachedTheme {
    public TLRPC.ShareTheme theme;
    /**
     * Compared against SystemClock.elapsedRealtime(), not wall-clock time.
     */
    public long savedAt;
}
