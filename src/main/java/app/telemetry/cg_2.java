package app.telemetry;

public class cg_2 {
}
