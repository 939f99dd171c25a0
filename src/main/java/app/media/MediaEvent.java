package app.media;

public class MediaEvent {
}
