package app.telemetry;

public class le {
}
