package app.media.state;

public class MediaPageState {
}
