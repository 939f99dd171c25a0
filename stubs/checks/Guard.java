// Stands in for Play services' Preconditions.checkNotNull.
package checks;

/**
 * Argument checks of the Play services clients.
 */
public final class Guard {
    public static <T> T notNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }
}
