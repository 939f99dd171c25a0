package app.telemetry;

public class MultiValueMap {
}
