package app.clock;

public class ClockSource {
}
