// Stand-in for the data-transport library's event (payload, priority and the metadata added to it).
package app.transportapi;

import java.util.HashMap;
import java.util.Map;

import app.events.builder.EventRecordBuilder;

public final class TransportEvent {
    public final Integer code;
    public final byte[] payload;
    public final EventPriority priority;
    public final Object productData;
    public final Map<String, String> metadata;

    public TransportEvent(Integer code, byte[] payload, EventPriority priority, Object productData) {
        this(code, payload, priority, productData, new HashMap<>());
    }

    /**
     * A null payload or priority is stored as given here, whereas the library's AutoValue event
     * throws NullPointerException for either.
     */
    public TransportEvent(Integer code, byte[] payload, EventPriority priority, Object productData, Map<String, String> metadata) {
        this.code = code;
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
        this.metadata = metadata;
    }

    public EventRecordBuilder toBuilder() {
        return new EventRecordBuilder(this);
    }
}
