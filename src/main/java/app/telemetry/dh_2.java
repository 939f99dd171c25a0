package app.telemetry;

public class dh_2 {
}
