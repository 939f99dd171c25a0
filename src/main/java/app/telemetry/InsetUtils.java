package app.telemetry;

public class InsetUtils {
}
