// Stands in for Firebase datatransport's per-priority upload schedule: base delay, longest delay, constraints.
package scheduling;

import java.util.Set;

public final class JobConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<DeviceConstraint> flags;

    public JobConfig(long delta, long maxAllowedDelay, Set<DeviceConstraint> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
