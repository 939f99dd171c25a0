package app.telemetry;

public class fg_2 {
}
