// Stand-in for the data-transport library's event store limits.
package app.events.store;

public final class StoreConfig {
    public static final StoreConfig DEFAULT = new StoreConfig(10485760L, 200, 604800000L);
    public final long maxStorageBytes;
    public final int loadBatchSize;
    public final long eventCleanupAgeMs;

    public StoreConfig(long maxStorageBytes, int loadBatchSize, long eventCleanupAgeMs) {
        this.maxStorageBytes = maxStorageBytes;
        this.loadBatchSize = loadBatchSize;
        this.eventCleanupAgeMs = eventCleanupAgeMs;
    }
}
