package app.scheduler;

public class SchedulerConfig {
}
