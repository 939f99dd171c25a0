// Stand-in for the data-transport library's persisted event (row id, context, event).
package app.events.store;

import app.events.model.DeliveryContext;
import app.transportapi.TransportEvent;

public final class StoredEvent {
    public final long id;
    public final DeliveryContext context;
    public final TransportEvent event;

    public StoredEvent(long id, DeliveryContext context, TransportEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
