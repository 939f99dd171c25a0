// Stand-in for the data-transport library's delivery context (backend, priority, extras).
package app.events.model;

import app.events.context.DeliveryContextBuilder;
import app.transportapi.EventPriority;

public final class DeliveryContext {
    public final String backendName;
    public final EventPriority priority;
    public final byte[] extras;

    public DeliveryContext(String backendName, EventPriority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static DeliveryContextBuilder builder() {
        return new DeliveryContextBuilder();
    }
}
