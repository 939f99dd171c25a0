package app.events;

public class TimestampAdjuster {
}
