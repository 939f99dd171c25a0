package app.telemetry;

public class wb_2 {
}
