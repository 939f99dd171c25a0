package app.telemetry;

public class FieldTag {
}
