package app.telemetry;

public class qd_2 {
}
