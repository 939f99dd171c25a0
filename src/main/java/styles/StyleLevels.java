package styles;

/**
 * Inherited text styles of rich messages are bits of one int; level n is bit 1 << n.
 */
public final class StyleLevels {
    public static boolean hasLevel(int levels, int level) {
        return (levels & (1 << level)) != 0;
    }
}
