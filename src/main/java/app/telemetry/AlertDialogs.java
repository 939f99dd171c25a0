package app.telemetry;

public class AlertDialogs {
}
