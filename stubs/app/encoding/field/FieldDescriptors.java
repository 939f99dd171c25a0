// Stand-in for the encoder library's field-descriptor registry.
package app.encoding.field;

import java.util.ArrayList;
import java.util.Map;

public class FieldDescriptors {
    public static final ArrayList<Map<Class<?>, Object>> all = new ArrayList<>();

    public static Map<Class<?>, Object> create(Map<Class<?>, Object> properties) {
        synchronized (all) {
            all.add(properties);
        }
        return properties;
    }
}
