package app.telemetry;

public interface c0_2 {
}
