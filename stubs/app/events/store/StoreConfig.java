// Stand-in for the data-transport library's event store limits.
package app.events.store;

public final class StoreConfig {
    public final long maxStorageBytes;
    public final int loadBatchSize;
    public final long eventCleanupAgeMs;

    public StoreConfig(long maxStorageBytes, int loadBatchSize, long eventCleanupAgeMs) {
        this.maxStorageBytes = maxStorageBytes;
        this.loadBatchSize = loadBatchSize;
        this.eventCleanupAgeMs = eventCleanupAgeMs;
    }
}
