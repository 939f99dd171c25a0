/*
 * Extracts the significand of a finite double, testing finiteness through its binary exponent.
 */
package app.telemetry;

public abstract class DoubleBits
{

    private static final long SIGNIFICAND_MASK = 0xFFFFFFFFFFFFFL;

    public static long getSignificandBits(double value)
    {
        boolean finite = isFinite(value);
        Preconditions.check("not a normal value", finite);

        int exponent = Math.getExponent(value);
        long bits = Double.doubleToRawLongBits(value);

        bits &= SIGNIFICAND_MASK;
        // Math.getExponent gives 1024 for NaN and infinities and -1023 for zero and subnormals.
        // Subnormals shift left one bit instead of gaining the implicit bit, so 1.0 yields 2^52.
        return (exponent == -1023) ? (bits << 1) : (bits | 0x10000000000000L); /* implicitBit */
    }

    public static boolean isFinite(double d)
    {
        return Math.getExponent(d) <= 1023;
    }
}
