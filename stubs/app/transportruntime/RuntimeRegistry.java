// Stand-in for the data-transport library's runtime (initialized once per process).
package app.transportruntime;

import android.content.Context;

import app.destinations.DestinationConfig;

public final class RuntimeRegistry {
    private static RuntimeRegistry instance;
    public final Context context;

    private RuntimeRegistry(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new RuntimeRegistry(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
    }

    public static synchronized RuntimeRegistry getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    /**
     * Returns a provider holding only the destination, whereas the library's newFactory also takes
     * the destination's supported encodings and backend name.
     */
    public TransportProvider newFactory(DestinationConfig destination) {
        return new TransportProvider(destination);
    }
}
