// Stand-in for the data-transport library's upload scheduling config (delay and max age per priority).
package app.scheduler;

public final class SchedulerConfig {
    public static final SchedulerConfig DEFAULT = new SchedulerConfig(30000L, 86400000L);
    public final long delayMs;
    public final long maxAllowedDelayMs;

    public SchedulerConfig(long delayMs, long maxAllowedDelayMs) {
        this.delayMs = delayMs;
        this.maxAllowedDelayMs = maxAllowedDelayMs;
    }
}
