package app.telemetry;

public class ActiveAuth {
}
