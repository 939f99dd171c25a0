package analytics;

import java.util.Objects;

import player.Timeline;

import source.MediaPeriodId;

/** Time information about an event. */
public final class EventTime {

  /**
   * Wall-clock time of the event in milliseconds, compared exactly in equals like every other long
   * here.
   */
  public final long realtimeMs;

  public final Timeline timeline;

  public final int windowIndex;

  /**
   * Compared with Objects.equals, so a null id is equal only to another null id.
   */
  public final MediaPeriodId mediaPeriodId;

  public final long eventPlaybackPositionMs;

  public final Timeline currentTimeline;

  public final int currentWindowIndex;

  public final MediaPeriodId currentMediaPeriodId;

  public final long currentPlaybackPositionMs;

  public final long totalBufferedDurationMs;

  /**
   * Creates event time.
   *
   * @param realtimeMs Value for {@link #realtimeMs}.
   * @param timeline Value for {@link #timeline}.
   * @param windowIndex Value for {@link #windowIndex}.
   * @param mediaPeriodId Value for {@link #mediaPeriodId}.
   * @param eventPlaybackPositionMs Value for {@link #eventPlaybackPositionMs}.
   * @param currentTimeline Value for {@link #currentTimeline}.
   * @param currentWindowIndex Value for {@link #currentWindowIndex}.
   * @param currentMediaPeriodId Value for {@link #currentMediaPeriodId}.
   * @param currentPlaybackPositionMs Value for {@link #currentPlaybackPositionMs}.
   * @param totalBufferedDurationMs Value for {@link #totalBufferedDurationMs}.
   */
  public EventTime(
      long realtimeMs,
      Timeline timeline,
      int windowIndex,
      MediaPeriodId mediaPeriodId,
      long eventPlaybackPositionMs,
      Timeline currentTimeline,
      int currentWindowIndex,
      MediaPeriodId currentMediaPeriodId,
      long currentPlaybackPositionMs,
      long totalBufferedDurationMs) {
    // All fields are final, so equality and the hash code never change after construction.
    this.realtimeMs = realtimeMs;
    this.timeline = timeline;
    this.windowIndex = windowIndex;
    this.mediaPeriodId = mediaPeriodId;
    this.eventPlaybackPositionMs = eventPlaybackPositionMs;
    this.currentTimeline = currentTimeline;
    this.currentWindowIndex = currentWindowIndex;
    this.currentMediaPeriodId = currentMediaPeriodId;
    this.currentPlaybackPositionMs = currentPlaybackPositionMs;
    this.totalBufferedDurationMs = totalBufferedDurationMs;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Exact class match rather than instanceof; the class is final, so both tests accept the same
    // objects.
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    EventTime eventTime = (EventTime) other;
    // The primitive fields are checked first, so the timeline and id comparisons run only when
    // every number already matches.
    return realtimeMs == eventTime.realtimeMs
        && windowIndex == eventTime.windowIndex
        && eventPlaybackPositionMs == eventTime.eventPlaybackPositionMs
        && currentWindowIndex == eventTime.currentWindowIndex
        && currentPlaybackPositionMs == eventTime.currentPlaybackPositionMs
        && totalBufferedDurationMs == eventTime.totalBufferedDurationMs
        && Objects.equals(mediaPeriodId, eventTime.mediaPeriodId)
        && Objects.equals(timeline, eventTime.timeline)
        && Objects.equals(currentMediaPeriodId, eventTime.currentMediaPeriodId)
        && Objects.equals(currentTimeline, eventTime.currentTimeline);
  }

  @Override
  public int hashCode() {
    // Hashes the same ten fields that equals compares, so equal event times always share a hash
    // code; a new field must go into both.
    return Objects.hash(
        realtimeMs,
        timeline,
        windowIndex,
        mediaPeriodId,
        eventPlaybackPositionMs,
        currentTimeline,
        currentWindowIndex,
        currentMediaPeriodId,
        currentPlaybackPositionMs,
        totalBufferedDurationMs);
  }
}
