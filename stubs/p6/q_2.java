// Stand-in for Play services' TelemetryLoggingOptions: the API name it logs for.
package p6;

public final class q_2 {
    public final String api;

    public q_2(String api) {
        this.api = api;
    }
}
