package app.telemetry;

public class jg_2 {
}
