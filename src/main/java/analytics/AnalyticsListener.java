/*
 * Defines the callbacks that playback analytics consumers implement, covering first rendered
 * frame, metadata, errors, seeks, state, tracks, playback parameters, formats and dropped frames.
 * Most callbacks take an EventTime that records positions, timelines and buffering at the moment
 * of the event.
 */
package analytics;

import player.PlaybackException;
import player.PlaybackParameters;
import player.Tracks;

import app.core.Metadata;
import app.core.MultiRoleHandler;

import source.Format;

/** A listener for analytics events. */
public interface AnalyticsListener {

  void onRenderedFirstFrame(EventTime eventTime);

  void onMetadata(Metadata metadata);

  void onPlayerError(PlaybackException error);

  void onSeekStarted(EventTime eventTime);

  void onPlaybackStateChanged(EventTime eventTime, int state);

  void onTracksChanged(Tracks tracks, MultiRoleHandler handler);

  void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

  void onDownstreamFormatChanged(EventTime eventTime, Format mediaLoadData);

  void onFormatChanged(Format format);

  void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs);
}
