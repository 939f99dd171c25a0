package app.media;

/** Receives frames as a VideoFrameLoader decodes them. */
public interface CacheOwner {
    void onFrameLoaded();
}
