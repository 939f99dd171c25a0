// Stand-in for Play services' Preconditions.
package p6;

public final class m_2 {
    public static Object g(Object value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }

    public static Object h(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void a(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static String f(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
