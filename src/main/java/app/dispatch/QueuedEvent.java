package app.dispatch;

import java.util.concurrent.CopyOnWriteArraySet;

import app.events.ListenerEvent;
import app.events.ListenerHolder;

/**
 * Kind 10: one event queued for the listeners registered when it was queued. Each listener not yet
 * released records the event's flag and receives the event.
 */
public final class QueuedEvent implements Runnable {
    public final CopyOnWriteArraySet<ListenerHolder> listeners;
    public final int eventFlag;
    public final ListenerEvent event;
    public final int kind;

    public QueuedEvent(CopyOnWriteArraySet<ListenerHolder> listeners, int eventFlag, ListenerEvent event, int kind) {
        this.listeners = listeners;
        this.eventFlag = eventFlag;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        for (ListenerHolder holder : listeners) {
            if (holder.released) {
                continue;
            }
            if (eventFlag != -1) {
                holder.builder.add(eventFlag);
            }
            holder.pending = true;
            event.invoke(holder.key);
        }
    }
}
