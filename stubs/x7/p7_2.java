// Stand-in for ML Kit's element null check of logged values.
package x7;

public final class p7_2 {
    public static Object[] a(int count, Object[] values) {
        for (int i = 0; i < count; i++) {
            if (values[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return values;
    }
}
