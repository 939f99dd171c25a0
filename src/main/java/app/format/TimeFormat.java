package app.format;

public class TimeFormat {
}
