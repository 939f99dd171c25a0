// Stand-in for Play services' MethodInvocation telemetry record.
package p6;

/**
 * Only final fields; unlike Play services' MethodInvocation, this stub is not parcelable.
 */
public final class k_2 {
    public final int method;
    public final int result;
    public final int connectionResult;
    public final long start;
    public final long end;
    public final String module;
    public final String call;
    public final int kind;
    public final int latency;

    public k_2(int method, int result, int connectionResult, long start, long end, String module, String call,
            int kind, int latency) {
        this.method = method;
        this.result = result;
        this.connectionResult = connectionResult;
        this.start = start;
        this.end = end;
        this.module = module;
        this.call = call;
        this.kind = kind;
        this.latency = latency;
    }
}
