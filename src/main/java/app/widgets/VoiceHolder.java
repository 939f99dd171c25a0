package app.widgets;

/** Holds the voice recording view. */
public class VoiceHolder {
    public final Object record;

    public VoiceHolder(Object record) {
        this.record = record;
    }
}
