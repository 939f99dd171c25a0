package app.telemetry;

public class FormScreen {
}
