// Stand-in for the media library's media source event listener.
package app.playback;

public interface SourceEventListener {
    void onFormatChanged(int windowIndex, MediaPeriodKey periodId, LoadDataInfo loadData);
}
