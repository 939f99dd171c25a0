package app.telemetry;

public class we_2 {
}
