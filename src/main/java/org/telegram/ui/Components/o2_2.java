package org.telegram.ui.Components;

import android.os.SystemClock;
import android.util.LongSparseArray;

import app.sharelink.CachedTheme;
import app.sharelink.ShareThemeController;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;

/**
 * The answer to a share-theme change: a saved theme is marked with its save time, a failed one
 * brings back the theme cached before the change. As a value layout, a(value, text) applies a
 * picked value.
 */
public class o2_2 implements ResponseCallback {
    public final ShareThemeController controller;
    public final int[] requestId;
    public final CachedTheme prior;
    public final int account;
    public final long peer;
    public int value;
    public String text;
    public Runnable onValueSet;

    public o2_2(ShareThemeController controller, int[] requestId, CachedTheme prior, int account, long peer) {
        this.controller = controller;
        this.requestId = requestId;
        this.prior = prior;
        this.account = account;
        this.peer = peer;
    }

    /** Applies a picked value with its text. */
    public void a(int value, String text) {
        this.value = value;
        this.text = text;
        if (onValueSet != null) {
            onValueSet.run();
        }
    }

    @Override
    public void onResult(Object response, Object error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (controller.setThemeRequestId == requestId[0]) {
                controller.setThemeRequestId = 0;
            }
            LongSparseArray<CachedTheme> cache = ShareThemeController.getCache(account);
            if (error != null) {
                if (prior != null) {
                    cache.put(peer, prior);
                } else {
                    cache.remove(peer);
                }
            } else {
                CachedTheme cached = cache.get(peer);
                if (cached != null) {
                    cached.savedAt = SystemClock.elapsedRealtime();
                }
            }
        });
    }
}
