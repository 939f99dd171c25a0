package mathutil;

/**
 * Layout arithmetic of the wallet home: start + factor × size / parts.
 */
public final class MathHelper {
    public static float scaleAdd(float factor, int size, float parts, float start) {
        return factor * size / parts + start;
    }
}
