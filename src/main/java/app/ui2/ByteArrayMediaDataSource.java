/*
 * Serves an in-memory video byte array to Android's media framework. getSize and readAt read
 * source.videoData on every call, so both reflect whatever array the callback holds at that
 * moment.
 */
package app.ui2;

import android.media.MediaDataSource;

public final class ByteArrayMediaDataSource extends MediaDataSource {
    public final VideoSurfaceCallback source;

    public ByteArrayMediaDataSource(VideoSurfaceCallback source) {
        this.source = source;
    }

    @Override
    public final void close() {
        // Nothing to close
    }

    @Override
    public final long getSize() {
        return this.source.videoData.length;
    }

    @Override
    public final synchronized int readAt(long position, byte[] buffer, int offset, int size) {
        if (position >= this.source.videoData.length) {
            return -1;
        }
        // Copies at most the bytes left after position: with a 100-byte array, position 90 and
        // size 32, this copies and returns 10.
        int bytesToRead = Math.min(size, this.source.videoData.length - (int) position);
        System.arraycopy(this.source.videoData, (int) position, buffer, offset, bytesToRead);
        return bytesToRead;
    }
}
