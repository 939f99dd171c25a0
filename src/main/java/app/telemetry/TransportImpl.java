/*
 * Sends logged events through a transport obtained from the runtime registry. The constructor
 * initializes RuntimeRegistry with the context, asks it for a TransportProvider for
 * DestinationConfig.defaultInstance, and stores a LazyValue over TransportLoader(provider, 1);
 * send serializes each event with toByteArray and passes it to the transport returned by
 * transportSupplier.get().
 */
package app.telemetry;

import android.content.Context;

import app.destinations.DestinationConfig;
import app.lazyload.LazyValue;
import app.transportapi.EncodingName;
import app.transportapi.EventPriority;
import app.transportapi.TransportEvent;
import app.transportruntime.EventTransport;
import app.transportruntime.RuntimeRegistry;
import app.transportruntime.TransportProvider;

public final class TransportImpl implements TransportSender {
    public final EventTransformer transformer;
    public final LazyValue transportSupplier;

    public TransportImpl(Context context, EventTransformer eventTransformer) {
        this.transformer = eventTransformer;
        DestinationConfig destination = DestinationConfig.defaultInstance;
        RuntimeRegistry.initialize(context);
        TransportProvider provider = RuntimeRegistry.getInstance().newFactory(destination);
        // A json transport is built when supported, but only the second one is kept
        if (DestinationConfig.supportedEncodings.contains(new EncodingName("json"))) {
            new LazyValue(new TransportLoader(provider, 0));
        }
        this.transportSupplier = new LazyValue(new TransportLoader(provider, 1));
    }

    @Override
    public final void send(LoggedEvent event) {
        // A null transformer fails here with NullPointerException before anything is sent; the
        // next line picks DEFAULT priority for any nonzero event kind and VERY_LOW for kind 0.
        this.transformer.getClass();
        ((EventTransport) this.transportSupplier.get()).send(new TransportEvent(null, event.toByteArray(), event.kind != 0 ? EventPriority.DEFAULT : EventPriority.VERY_LOW, null));
    }
}
