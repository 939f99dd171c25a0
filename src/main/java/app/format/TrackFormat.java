package app.format;

public class TrackFormat {
}
