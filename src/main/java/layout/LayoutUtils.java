package layout;

/**
 * Layout arithmetic of the sheet shadow: (outer − inner) / parts + offset.
 */
public final class LayoutUtils {
    public static int centerX(int outer, int inner, int parts, int offset) {
        return (outer - inner) / parts + offset;
    }
}
