/*
 * Decodes a drawable resource on the shared background queue, scales it to a square sizeDp
 * density-independent pixels wide, keeps it in the static bitmap, then sets ready and runs onReady
 * on the UI thread.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;

/** Decodes a wallet image once in the background; ready tells whether it is there. */
public final class WalletInitializer {
    /**
     * Volatile so that a UI thread sees the flag set by the background task.
     */
    public static volatile boolean ready;
    public static Bitmap bitmap;

    public WalletInitializer(Context context, int resId, int sizeDp, Runnable onReady) {
        Utilities.globalQueue.postRunnable(() -> {
            Bitmap decoded = BitmapFactory.decodeResource(context.getResources(), resId);
            int size = AndroidUtilities.dp(sizeDp);
            // If decoding fails or the size rounds to zero pixels, bitmap keeps its earlier value,
            // yet ready is still set and onReady still runs.
            if (decoded != null && size > 0) {
                bitmap = Bitmap.createScaledBitmap(decoded, size, size, true);
            }
            ready = true;
            AndroidUtilities.runOnUIThread(onReady);
        });
    }
}
