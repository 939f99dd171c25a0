package handlers;

public class ScheduleCallback {
}
