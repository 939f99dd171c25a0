// Stands in for the player's subtitle output options: from which time cues are wanted, and whether all of them.
package subtitles;

public final class OutputOptions {
    public static final OutputOptions ALL = new OutputOptions(Long.MIN_VALUE, true);

    public final long startTimeUs;
    public final boolean outputAllCues;

    public OutputOptions(long startTimeUs, boolean outputAllCues) {
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }
}
