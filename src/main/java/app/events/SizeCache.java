package app.events;

public class SizeCache {
}
