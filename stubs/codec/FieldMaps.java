// Stands in for the Firebase encoders' field annotations: maps of annotation type to value, nested by tag.
package codec;

import java.util.HashMap;

public final class FieldMaps {
    public static HashMap<Class<?>, Object> of(Class<?> annotationType, Object value) {
        HashMap<Class<?>, Object> map = new HashMap<>();
        map.put(annotationType, value);
        return map;
    }

    // A nested field: its annotations under the given tag.
    public static Object withTag(HashMap<Class<?>, Object> annotations, int tag) {
        HashMap<Object, Object> tagged = new HashMap<>();
        tagged.put(tag, annotations);
        return tagged;
    }
}
