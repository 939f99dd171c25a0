package app.telemetry;

public class AsciiUtils {
}
