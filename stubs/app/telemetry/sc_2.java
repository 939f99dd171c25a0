// Stand-in for the math library's checked int addition: a(x, y) fails on overflow.
package app.telemetry;

public final class sc_2 {
    public static int a(int x, int y) {
        return Math.addExact(x, y);
    }
}
