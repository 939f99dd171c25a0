package app.cyrimex;

import org.telegram.tgnet.TLRPC;

/**
 * Upload state of one media item of the page: state 0 new, 1 uploading, 2 uploaded, 3 failed; the
 * local file, its size and the uploaded photo or document.
 */
public final class MediaItem {
    public int state;
    public float progress;
    public String path;
    public int width, height;
    public int offsetX, offsetY;
    public int duration;
    public boolean isVideo;
    public boolean ready;
    public String caption;
    public TLRPC.Photo photo;
    public TLRPC.Document document;
    public TLRPC.Document audio;
    public MediaUploadTask task;
}
