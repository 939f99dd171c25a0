package org.telegram.messenger;

public class PlaybackRange {
}
