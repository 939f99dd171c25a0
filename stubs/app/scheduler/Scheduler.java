// Stand-in for the data-transport library's upload scheduler: remembers when each context is due.
package app.scheduler;

import app.clock.ClockSource;
import app.events.store.EventStore;
import app.format.TimeFormat;
import app.inject.InstanceProvider;

/**
 * Only holds its parts and schedules nothing, unlike the library's scheduler, which schedules
 * uploads.
 */
public final class Scheduler {
    public final TimeFormat clock;
    public final ClockSource uptimeClock;
    public final SchedulerConfig config;
    public final EventStore store;
    public final InstanceProvider provider;

    public Scheduler(TimeFormat clock, ClockSource uptimeClock, SchedulerConfig config, EventStore store, InstanceProvider provider) {
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.config = config;
        this.store = store;
        this.provider = provider;
    }
}
