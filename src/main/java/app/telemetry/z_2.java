package app.telemetry;

public class z_2 {
}
