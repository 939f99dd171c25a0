package app.telemetry;

public class Supplier2 {
}
