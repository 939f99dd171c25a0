/*
 * Maps a recording state number to one of eleven names: 3 gives "recording", while -1 gives
 * "unknown(-1)".
 */
package app.text;

/** Readable names of the voice recording states. */
public final class StateNames {
    private static final String[] NAMES = {"none", "idle", "starting", "recording", "pausing", "paused", "resuming", "finishing", "completed", "failed", "cancelled"};

    public static String describe(int state) {
        return state >= 0 && state < NAMES.length ? NAMES[state] : "unknown(" + state + ")";
    }
}
