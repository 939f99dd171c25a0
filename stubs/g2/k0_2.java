// Stand-in for the player library's TimestampAdjuster: offset b, last time c.
package g2;

public final class k0_2 {
    public long b;
    public long c = -9223372036854775807L;
    long firstSampleTimestampUs;

    /** The first sample time, or unset. */
    public synchronized long d() {
        return firstSampleTimestampUs == Long.MAX_VALUE || firstSampleTimestampUs == 9223372036854775806L
                ? -9223372036854775807L : firstSampleTimestampUs;
    }

    /** The timestamp offset, or unset. */
    public synchronized long e() {
        return c != -9223372036854775807L ? b : -9223372036854775807L;
    }
}
