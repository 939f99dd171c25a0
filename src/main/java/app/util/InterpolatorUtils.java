package app.util;

import java.util.Collections;
import java.util.Map;

public class InterpolatorUtils {

    public static String buildKey(long id, String suffix) {
        return suffix + id;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    // One level of a field description: the type with the tag (or nested level) it carries.
    public static Map<Class<?>, Object> describe(Class<?> type, Object tag) {
        return Collections.singletonMap(type, tag);
    }

    public static Object[] withIndex(Map<Class<?>, Object> level, int index) {
        return new Object[]{level, index};
    }
}
