// Stands in for the player: its output, active renderer holder and audio state, as its callbacks read them.
package audio;

import java.util.concurrent.atomic.AtomicInteger;

public final class ExoPlayerImpl {
    // Rendered-frame notices posted and not yet delivered.
    public static final AtomicInteger pendingCount = new AtomicInteger();

    public PlayerOutput output;
    public PlayerHolder activeHolder;
    public final PlaybackInfo playbackInfo = new PlaybackInfo();
    public final AudioSink audioSink = new AudioSink();
    public long startTimeMs;
    public boolean awaitingCallback;
    public boolean callbackReceived;
    public boolean notifyOutput;
}
