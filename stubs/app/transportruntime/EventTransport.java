// Stand-in for the data-transport library's transport: events wait in memory for the uploader.
package app.transportruntime;

import java.util.ArrayList;

import app.transportapi.TransportEvent;

public final class EventTransport {
    public final String name;
    public final ArrayList<TransportEvent> pending = new ArrayList<>();

    public EventTransport(String name) {
        this.name = name;
    }

    public void send(TransportEvent event) {
        synchronized (pending) {
            pending.add(event);
        }
    }
}
