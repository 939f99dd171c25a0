// Stand-in for the transport runtime's clock (wall time or uptime by kind).
package app.clock;

public final class ClockSource {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }
}
