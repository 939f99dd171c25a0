package app.telemetry;

public class FieldTagValue {
}
