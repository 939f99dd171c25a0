package org.telegram.messenger;

/** A part of a media file, in milliseconds. */
public class PlaybackRange {
    public long start;
}
