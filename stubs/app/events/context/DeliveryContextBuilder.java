// Stand-in for the data-transport library's delivery context builder.
package app.events.context;

import app.events.model.DeliveryContext;
import app.transportapi.EventPriority;

public final class DeliveryContextBuilder {
    public String backendName;
    public EventPriority priority = EventPriority.DEFAULT;
    public byte[] extras;

    public DeliveryContextBuilder setBackendName(String name) {
        if (name == null) {
            throw new NullPointerException("Null backendName");
        }
        backendName = name;
        return this;
    }

    public DeliveryContext build() {
        if (backendName == null) {
            throw new IllegalStateException("Missing required properties: backendName");
        }
        return new DeliveryContext(backendName, priority, extras);
    }
}
