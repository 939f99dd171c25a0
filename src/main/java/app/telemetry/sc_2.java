package app.telemetry;

public class sc_2 {
}
