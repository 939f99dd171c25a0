// Stands in for Firebase datatransport's uptime clock (monotonic milliseconds).
package scheduling;

public final class ClockAdapter {
    public final int kind;

    public ClockAdapter(int kind) {
        this.kind = kind;
    }
}
