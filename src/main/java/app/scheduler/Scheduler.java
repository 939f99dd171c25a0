package app.scheduler;

public class Scheduler {
}
