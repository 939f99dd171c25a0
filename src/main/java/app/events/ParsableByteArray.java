package app.events;

public class ParsableByteArray {
}
