package app.media;

/** Applies a video size on the UI thread; kind 0 sets it on the preview container. */
public final class CanvasSurface implements Runnable {
    public final MultiVideoPlayerHolder holder;
    public final int width;
    public final int height;
    public final int rotation;
    public final int kind;

    public CanvasSurface(MultiVideoPlayerHolder holder, int width, int height, int rotation, int kind) {
        this.holder = holder;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((VideoPreviewHost) holder.target).containerView.setVideoSize(width, height, rotation);
    }
}
