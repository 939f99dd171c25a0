// Stands in for the player's output listener: rendered frames, buffer info, readiness and refreshes.
package audio;

public interface PlayerOutput {
    void onRenderedEvent(RenderedEvent event);

    void onBufferInfo(long bufferedDurationMs, int bufferSize, long playingForMs);

    void onReady();

    void onRefresh();
}
