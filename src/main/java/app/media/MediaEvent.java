package app.media;

/** A media playback event: its type and position in ms. */
public class MediaEvent {
}
