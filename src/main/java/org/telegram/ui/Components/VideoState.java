package org.telegram.ui.Components;

import org.telegram.messenger.PlaybackRange;

/** The player of a video message and the part of the video it plays. */
public class VideoState {
    public VideoPlayer player;
    public PlaybackRange range;
}
