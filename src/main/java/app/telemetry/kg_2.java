package app.telemetry;

public class kg_2 {
}
