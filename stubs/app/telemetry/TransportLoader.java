// Stand-in for the telemetry library's lazy transport: kind 0 the json transport, others the protobuf one.
package app.telemetry;

import app.transportruntime.TransportProvider;

public final class TransportLoader implements java.util.function.Supplier {
    public final TransportProvider provider;
    public final int kind;

    public TransportLoader(TransportProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return provider.getTransport(kind == 0 ? "json" : "proto");
    }
}
