package app.events;

public class ColorParser {
}
