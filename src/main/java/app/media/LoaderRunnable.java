package app.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;

/**
 * One loading step of a VideoFrameLoader (kind 2): decodes the frame at nextFrameTime and hands it
 * to the owner. Steps of the same loader and kind are equal, so a pending one can be cancelled
 * with a new instance.
 */
public final class LoaderRunnable implements Runnable {
    public final VideoFrameLoader loader;
    public final int kind;

    public LoaderRunnable(VideoFrameLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = loader.retriever;
        if (loader.released || retriever == null) {
            loader.loading = false;
            return;
        }
        Bitmap frame = null;
        try {
            frame = retriever.getFrameAtTime(loader.nextFrameTime * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            FileLog.error(e);
        }
        Bitmap result = frame;
        long time = loader.nextFrameTime;
        AndroidUtilities.runOnUIThread(() -> {
            loader.loading = false;
            if (loader.released) {
                if (result != null) {
                    result.recycle();
                }
                return;
            }
            if (result != null) {
                loader.frames.add(new FrameHolder(result, time));
                loader.decodedCount++;
            }
            loader.owner.onFrameLoaded();
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LoaderRunnable && ((LoaderRunnable) other).loader == loader && ((LoaderRunnable) other).kind == kind;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(loader) * 31 + kind;
    }
}
