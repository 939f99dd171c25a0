package app.format;

public class DurationFormatter {
}
