// Stand-in for the media library's cue output: the parsed cues go to the output.
package app.telemetry;

import java.util.function.Consumer;

public final class CueEmitter {
    public static void emit(Object cues, Object options, Object output) {
        ((Consumer) output).accept(cues);
    }
}
