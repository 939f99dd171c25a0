package app.recorder;

public class RecorderState {
}
