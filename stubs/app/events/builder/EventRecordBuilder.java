// Stand-in for the data-transport library's event builder.
package app.events.builder;

import java.util.HashMap;

import app.transportapi.TransportEvent;

public final class EventRecordBuilder {
    public final TransportEvent source;
    public final HashMap<String, String> metadata;

    public EventRecordBuilder(TransportEvent source) {
        this.source = source;
        this.metadata = new HashMap<>(source.metadata);
    }

    public EventRecordBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public TransportEvent build() {
        return new TransportEvent(source.code, source.payload, source.priority, source.productData, metadata);
    }
}
