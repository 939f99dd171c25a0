package app.recorder;

/** The recorder of a voice message and whether its result is to be thrown away. */
public class RecorderState {
    public Object recorder;
    public boolean pendingDiscard;
}
