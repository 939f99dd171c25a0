package app.telemetry;

public class ig_2 {
}
