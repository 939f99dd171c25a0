package app.support;

/** Bit flags helper. */
public final class Flags {
    private Flags() {
    }

    /** Whether every bit of flag is set in value. */
    public static boolean has(int value, int flag) {
        return (value & flag) == flag;
    }
}
