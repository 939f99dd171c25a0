// Stand-in for the telemetry library's event transformer applied before sending.
package app.telemetry;

public interface EventTransformer {
}
