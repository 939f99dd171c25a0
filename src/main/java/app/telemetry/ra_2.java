package app.telemetry;

public class ra_2 {
}
