package app.telemetry;

public class ne_2 {
}
