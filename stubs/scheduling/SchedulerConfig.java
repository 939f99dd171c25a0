// Stands in for Firebase datatransport's scheduler configuration: its clock and a schedule per priority.
package scheduling;

import java.util.Map;

import transport.Priority;

public final class SchedulerConfig {
    public final ClockAdapter clock;
    public final Map<Priority, JobConfig> configs;

    public SchedulerConfig(ClockAdapter clock, Map<Priority, JobConfig> configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
