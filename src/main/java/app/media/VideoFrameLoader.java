/*
 * Extracts video frames in the background and keeps them as bitmaps for drawing. The constructor
 * opens a MediaMetadataRetriever and posts a FrameLoadTask carrying the path, size and timing to
 * the global queue. requestFrame schedules later steps one at a time, advancing nextFrameTime each
 * time, until maxFrames frames are held. release recycles every held bitmap and frees the
 * retriever.
 */
package app.media;

import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaMetadataRetriever;

import java.util.ArrayList;

import org.telegram.messenger.Utilities;

public final class VideoFrameLoader {
    public final CacheOwner owner;
    public final ArrayList<FrameHolder> frames;
    public volatile long frameStep; // Added to nextFrameTime on each request
    public long position, nextFrameTime;
    public int maxFrames; // Upper bound on the number of frames kept
    public boolean loading, released;
    public volatile int requestCount, decodedCount;
    public final Paint paint;
    public Path clipPath;
    public MediaMetadataRetriever retriever;
    public final boolean cacheEnabled;

    public VideoFrameLoader(CacheOwner owner, boolean cacheEnabled, String path, int w, int h, Long startMs, long durationMs, long period, long offset, Runnable callback) {
        frames = new ArrayList<>();
        this.owner = owner;
        loading = false;
        // Flag 3 combines ANTI_ALIAS_FLAG and FILTER_BITMAP_FLAG, which smooths scaled frames.
        paint = new Paint(3);
        this.cacheEnabled = cacheEnabled;
        this.retriever = new MediaMetadataRetriever();
        Utilities.globalQueue.postRunnable(new FrameLoadTask(this, path, startMs, period, offset, h, durationMs, w, callback));
    }

    public static ArrayList<FrameHolder> getFrames(VideoFrameLoader loader) {
        return loader.frames;
    }

    public final void release() {
        this.released = true;
        Utilities.globalQueue.cancelRunnable(new LoaderRunnable(this, 2)); // Drop any pending loading step
        for (FrameHolder frame : frames) {
            if (frame.bitmap != null) {
                frame.bitmap.recycle();
            }
        }
        frames.clear();
        if (retriever != null) {
            try {
                retriever.release();
            } catch (Exception e) {
                // The reference is dropped only when release throws, and after that requestFrame
                // returns early.
                retriever = null;
                org.telegram.messenger.FileLog.error(e);
            }
        }
    }

    public final void requestFrame() {
        // Keeps one step in flight at a time; this method sets loading but never clears it.
        if (loading) {
            return;
        }
        if (this.retriever == null) {
            return;
        }
        // While maxFrames still holds its default 0, this check is true on every call.
        if (frames.size() >= maxFrames) {
            return;
        }
        loading = true;
        // For example, nextFrameTime 1000 with frameStep 500 becomes 1500 before the step is
        // posted.
        nextFrameTime += frameStep;
        // Replace any pending loading step with a fresh one
        Utilities.globalQueue.cancelRunnable(new LoaderRunnable(this, 2));
        Utilities.globalQueue.postRunnable(new LoaderRunnable(this, 2));
    }
}
