package app.telemetry;

public class StateComponent {
}
