package app.thumbnails;

/** What a thumbnail is made to: its longest side at most maxSize pixels. */
public final class ThumbnailSpec {
    public final int maxSize;

    public ThumbnailSpec(int maxSize) {
        this.maxSize = maxSize;
    }
}
