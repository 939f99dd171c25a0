// Stand-in for the data transport library's TransportRuntime: clocks, scheduler, uploader and initializer.
package n5;

public final class s_2 {
    public final v7.s_2 eventClock;
    public final ta.a_2 uptimeClock;
    public final s5.b_2 scheduler;
    public final t5.e uploader;
    public final si.f_2 initializer;

    public s_2(v7.s_2 eventClock, ta.a_2 uptimeClock, s5.b_2 scheduler, t5.e uploader, si.f_2 initializer) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
        this.uploader = uploader;
        this.initializer = initializer;
    }
}
