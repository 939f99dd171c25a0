package app.telemetry;

public class e0_2 {
}
