// Stand-in for the data-transport library's wall-time clock.
package app.format;

public final class TimeFormat {
    public final int kind;

    public TimeFormat(int kind) {
        this.kind = kind;
    }
}
