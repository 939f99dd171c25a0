package app.media;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;

/**
 * Opens the video of a VideoFrameLoader on the worker queue and plans the frames: one every period
 * ms from start (or offset) over durationMs; the callback runs on the UI thread afterwards.
 */
public final class FrameLoadTask implements Runnable {
    public final VideoFrameLoader loader;
    public final String path;
    public final Long startMs;
    public final long period;
    public final long offset;
    public final int height;
    public final long durationMs;
    public final int width;
    public final Runnable callback;

    public FrameLoadTask(VideoFrameLoader loader, String path, Long startMs, long period, long offset, int height, long durationMs, int width, Runnable callback) {
        this.loader = loader;
        this.path = path;
        this.startMs = startMs;
        this.period = period;
        this.offset = offset;
        this.height = height;
        this.durationMs = durationMs;
        this.width = width;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            loader.retriever.setDataSource(path);
            loader.frameStep = period;
            loader.maxFrames = period > 0 ? (int) Math.max(1, durationMs / period) : 0;
            loader.nextFrameTime = (startMs != null ? startMs : offset) - period;
        } catch (Exception e) {
            FileLog.error(e);
            loader.retriever = null;
        }
        if (callback != null) {
            AndroidUtilities.runOnUIThread(callback);
        }
    }
}
