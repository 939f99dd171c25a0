package app.telemetry;

public class MathUtils {
}
