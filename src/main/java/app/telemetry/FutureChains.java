package app.telemetry;

public class FutureChains {
}
