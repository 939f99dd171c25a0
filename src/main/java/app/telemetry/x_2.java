package app.telemetry;

public class x_2 {
}
