// Stands in for the player's parsed WebVTT cue: id, timing and text (tags removed).
package webvtt;

public final class CueInfo {
    public final String id;
    public final long startTimeUs;
    public final long endTimeUs;
    public final CharSequence text;

    public CueInfo(String id, long startTimeUs, long endTimeUs, CharSequence text) {
        this.id = id;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.text = text;
    }
}
