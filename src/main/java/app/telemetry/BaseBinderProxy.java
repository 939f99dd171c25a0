package app.telemetry;

public class BaseBinderProxy {
}
