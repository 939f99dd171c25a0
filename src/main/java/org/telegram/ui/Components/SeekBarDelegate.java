package org.telegram.ui.Components;

/** Hears the user move a player's seek bar: progress 0..1, tracking while the finger is down. */
public interface SeekBarDelegate {
    void onSeekProgress(boolean tracking, float progress);
}
