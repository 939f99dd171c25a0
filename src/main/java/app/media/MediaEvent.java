package app.media;

/** A media playback event: its type and position in ms. */
public class MediaEvent {
    public final int type;
    public final long positionMs;

    public MediaEvent(int type, long positionMs) {
        this.type = type;
        this.positionMs = positionMs;
    }
}
