// Stand-in for the protocol library's enum with a wire number.
package app.telemetry;

public interface c0_2 {
    int zza();
}
