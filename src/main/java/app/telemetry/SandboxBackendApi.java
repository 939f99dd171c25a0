package app.telemetry;

public class SandboxBackendApi {
}
