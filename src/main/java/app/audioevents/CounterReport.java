package app.audioevents;

public class CounterReport {
}
