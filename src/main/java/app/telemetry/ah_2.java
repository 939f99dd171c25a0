package app.telemetry;

public class ah_2 {
}
