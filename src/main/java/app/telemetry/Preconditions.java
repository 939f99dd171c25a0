package app.telemetry;

public class Preconditions {
}
