package app.audio;

public class RecordingOutput {
}
