// Stand-in for the media player library's event dispatch task that reports decoder counters.
package app.audioevents;

import app.counters.CodecCounters;
import app.util.MultiTypeHolder;

public final class CounterReport implements Runnable {
    public final MultiTypeHolder dispatcher;
    public final CodecCounters counters;
    public final int kind;

    public CounterReport(MultiTypeHolder dispatcher, CodecCounters counters, int kind) {
        this.dispatcher = dispatcher;
        this.counters = counters;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((AudioEventListener) dispatcher.second).onAudioDisabled(counters);
    }
}
