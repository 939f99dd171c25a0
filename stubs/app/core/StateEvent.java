// Stand-in for a player library's listener event: kind 1 tells the listeners that the player was muted or unmuted.
package app.core;

import app.events.ListenerEvent;
import app.events.StateListener;

public final class StateEvent implements ListenerEvent {
    public final int kind;
    public final boolean value;

    public StateEvent(int kind, boolean value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void invoke(Object listener) {
        if (listener instanceof StateListener) {
            ((StateListener) listener).onPlaybackStateChanged(value ? 1 : 0);
        }
    }
}
