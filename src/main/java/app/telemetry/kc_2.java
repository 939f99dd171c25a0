package app.telemetry;

public class kc_2 {
}
