// Stand-in for the encoder library's field-property builder.
package app.encoding.property;

import java.util.Collections;
import java.util.Map;

public class FieldProperties {

    public static Map<Class<?>, Object> with(Class<?> type, Object value) {
        return Collections.singletonMap(type, value);
    }

    public static Object[] withTag(Map<Class<?>, Object> properties, int tag) {
        return new Object[]{properties, tag};
    }
}
