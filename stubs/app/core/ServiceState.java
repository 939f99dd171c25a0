// Stand-in for the media player implementation of a player library: its playback state, the sources it plays and its listeners.
package app.core;

import java.util.ArrayList;

import analytics.AnalyticsDispatcher;
import app.events.StateListener;
import media.PeriodInfo;
import player.PlaybackSnapshot;

public class ServiceState {
    /** Listeners of the player's events; post hands one event to each. */
    public static final class Events {
        public final ArrayList<Object> listeners = new ArrayList<>();

        public void post(int event, app.events.ListenerEvent value) {
            for (Object listener : new ArrayList<>(listeners)) {
                value.invoke(listener);
            }
        }
    }

    public final Events events = new Events();
    public final ArrayList<Object> holders = new ArrayList<>();
    public final ArrayList<Object> surfaceListeners = new ArrayList<>();
    public final PeriodInfo period = new PeriodInfo();
    public AnalyticsDispatcher analytics;
    public final ArrayList<Object> audioStats = new ArrayList<>();
    public PlaybackSnapshot playbackInfo;
    public int pendingAcks;
    public int pendingDiscontinuityReason;
    public int maskingIndex = -1;
    public long maskingPositionMs;
    public boolean pendingDiscontinuity;
    public boolean muted;
    public boolean released;
    public int index;

    public long positionMs;

    /** The playback position in the current item, in milliseconds. */
    public long getPosition() {
        return positionMs;
    }

    /** Seeks within the current item; command is the player command that asked for it (5 = seek in the current item). */
    public void seekTo(int command, long positionMs) {
        this.positionMs = Math.max(0, positionMs);
    }

    public int currentIndex() {
        return maskingIndex != -1 ? maskingIndex : index;
    }

    public void updatePlaybackInfo(PlaybackSnapshot info, int reason, boolean positionChanged, int discontinuityReason,
                                   long positionUs, int previousIndex, boolean seek) {
        playbackInfo = info;
        for (Object listener : new ArrayList<>(events.listeners)) {
            if (listener instanceof StateListener) {
                ((StateListener) listener).onPlaybackStateChanged(reason);
            }
        }
    }

    public void removeListener(StateListener listener) {
        events.listeners.remove(listener);
    }

    public void release() {
        released = true;
        events.listeners.clear();
    }
}
