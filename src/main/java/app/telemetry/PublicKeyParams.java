package app.telemetry;

public class PublicKeyParams {
}
