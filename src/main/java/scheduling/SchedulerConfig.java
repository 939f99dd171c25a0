package scheduling;

public class SchedulerConfig {
}
