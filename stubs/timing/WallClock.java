// Stands in for Firebase datatransport's wall-time clock.
package timing;

public final class WallClock {
    public final int kind;

    public WallClock(int kind) {
        this.kind = kind;
    }
}
