// Stand-in for the data-transport library's upload scheduler: remembers when each context is due.
package app.scheduler;

import java.util.HashMap;

import app.clock.ClockSource;
import app.events.model.DeliveryContext;
import app.events.store.EventStore;
import app.format.TimeFormat;
import app.inject.InstanceProvider;

public final class Scheduler {
    public final TimeFormat clock;
    public final ClockSource uptimeClock;
    public final SchedulerConfig config;
    public final EventStore store;
    public final InstanceProvider provider;
    public final HashMap<String, Long> due = new HashMap<>();

    public Scheduler(TimeFormat clock, ClockSource uptimeClock, SchedulerConfig config, EventStore store, InstanceProvider provider) {
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.store = store;
        this.provider = provider;
    }

    public void schedule(DeliveryContext context) {
        String key = context.backendName + "/" + context.priority;
        synchronized (due) {
            if (!due.containsKey(key)) {
                due.put(key, clock.getTime() + config.delayMs);
            }
        }
    }
}
