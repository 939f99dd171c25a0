package app.events;

public class PoolThreadFactory {
}
