package app.telemetry;

public class BaseSet {
}
