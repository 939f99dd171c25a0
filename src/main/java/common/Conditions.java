package common;

/**
 * Argument checks of the map bounds builder.
 */
public final class Conditions {
    public static void require(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }
}
