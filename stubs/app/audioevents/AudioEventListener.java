// Stand-in for the media player library's audio renderer event listener.
package app.audioevents;

import app.counters.CodecCounters;

public interface AudioEventListener {
    void onAudioDisabled(CodecCounters counters);
}
