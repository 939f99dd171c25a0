package app.audioevents;

public class AudioEventListener {
}
