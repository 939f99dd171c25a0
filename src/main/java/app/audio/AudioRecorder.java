package app.audio;

public class AudioRecorder {
}
