// Stand-in for the data-transport library's transport factory for one destination.
package app.transportruntime;

import java.util.HashMap;

import app.destinations.DestinationConfig;

public final class TransportProvider {
    public final DestinationConfig destination;
    private final HashMap<String, EventTransport> transports = new HashMap<>();

    public TransportProvider(DestinationConfig destination) {
        this.destination = destination;
    }

    /**
     * Caches one per name; the library's factory builds one per call.
     */
    public synchronized EventTransport getTransport(String name) {
        EventTransport transport = transports.get(name);
        if (transport == null) {
            transport = new EventTransport(name);
            transports.put(name, transport);
        }
        return transport;
    }
}
