// Stand-in for the player library's TrackOutput: g sets the format, e takes sample data, d ends a sample.
package e3;

public interface i0_2 {
    void g(d2.x_2 format);

    void e(int length, g2.x_2 data);

    void d(long timeUs, int flags, int size, int offset, Object cryptoData);
}
