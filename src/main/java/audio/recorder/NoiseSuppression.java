/*
 * Noise processing choice passed to each SegmentRecorder and logged when a session is created.
 */
package audio.recorder;

public enum NoiseSuppression {
    DISABLED,
    RNNOISE
}
