package org.telegram.utils.twidget;

import android.os.SystemClock;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Per-widget limits on timed requests, event windows, and background and wallet queries.
 */
public final class QueryLimiter {
    // Telegram link hosts
    public static final String[] TELEGRAM_HOSTS = {"t.me", "telegram.me", "telegram.dog"};

    public final boolean canQuery;
    public final boolean backgroundQuery;
    public final boolean walletQuery;
    public int maxCount;

    // Far in the past, so nothing counts as recent at start
    public long windowStart = Long.MIN_VALUE / 2;
    public long lastBackgroundQuery = Long.MIN_VALUE / 2;
    public long lastWalletQuery = Long.MIN_VALUE / 2;
    public int usedCount;
    // Ring of recent request times; a slot is reused after 1 second
    public final long[] timestamps = new long[10];
    public boolean inFlight;
    public boolean userInitiated;
    public int ringIndex;

            public QueryLimiter(JSONObject spec) {
            var preview = spec != null && spec.optBoolean("preview");
            // A null spec or a preview turns all three off. Background and wallet queries also
            // require canQuery, and wallet needs a non-null "wallet" value.
            this.canQuery = spec != null && !preview && spec.optBoolean("canQuery");
            this.backgroundQuery = canQuery && spec.optBoolean("backgroundQuery");
            this.walletQuery = canQuery && spec.has("wallet") && !spec.isNull("wallet");
            }

    // Allows at most as many requests per second as the ring has slots.
    public synchronized boolean allowTimedRequest(boolean active) {
            final var now = SystemClock.elapsedRealtime();
            // A slot is reused only when at least 1000 ms old, so at most 10 requests pass in any
            // second. Slots start at 0 and so are free once uptime passes one second.
            if (active && now - timestamps[ringIndex] >= 1000) {
                timestamps[ringIndex] = now;
                ringIndex = (ringIndex + 1) % timestamps.length;
                return true;
            }
            return false;
        }

        public boolean isWithinWindow(long now) {
            // The window is open for 10 s from windowStart while usedCount is below maxCount. A
            // maxCount of 0 keeps it closed.
            return usedCount < maxCount && now - windowStart <= 10000L;
        }

    // Spends the open event window.
        public synchronized boolean tryAcquireWindow(boolean active) {
            final var now = SystemClock.elapsedRealtime();
            if (active && isWithinWindow(now)) {
            // Setting usedCount to maxCount closes the window, so one call spends all of it.
            usedCount = maxCount;
            return true;
            }
            return false;
            }

            // Returns false when the query is not allowed.
            public synchronized boolean beginQuery(String address, boolean user, boolean useWindow) {
            // The 64 limit counts UTF-8 bytes, not characters. User queries also need walletQuery.
            if (!canQuery || inFlight || address == null || address.getBytes(StandardCharsets.UTF_8).length > 64 || (user && !walletQuery)) return false;
            final var now = SystemClock.elapsedRealtime();
            if (!useWindow || !isWithinWindow(now)) {
                // Without an open window only throttled background queries go through.
                if (!backgroundQuery || user || now - lastBackgroundQuery < 1000) return false;
                // At most one background query per second.
                lastBackgroundQuery = now;
            } else {
            usedCount = maxCount;
            userInitiated = user;
            }
            // Both begin methods refuse while inFlight is set.
            inFlight = true;
            return true;
        }

        // Wallet queries need an active request and either an open window or a recent wallet query.
        public synchronized boolean beginWalletQuery(String address, boolean active) {
            // This limit counts characters, up to 262144.
            if (!walletQuery || inFlight || address == null || address.length() > 262144 || !active) return false;
            final var now = SystemClock.elapsedRealtime();
            // An open window is spent. Otherwise the query passes only within 10 s of
            // lastWalletQuery.
            if (isWithinWindow(now)) usedCount = maxCount;
            else if (now - lastWalletQuery > 10000L) return false;
            inFlight = true;
            return true;
        }
}
