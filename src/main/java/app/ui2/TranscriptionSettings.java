/*
 * Mutable holder of three flags, a VoiceTranscriber and a label, without behaviour.
 */
package app.ui2;

public final class TranscriptionSettings {

    public boolean hidden;
    public boolean enabled;
    public boolean muted;

    public VoiceTranscriber options;
    public String label;
}
