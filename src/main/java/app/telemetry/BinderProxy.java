package app.telemetry;

public class BinderProxy {
}
