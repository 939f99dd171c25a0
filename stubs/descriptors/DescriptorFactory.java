// Stands in for the Firebase encoders' field descriptor builder: the descriptor is its fixed annotation map.
package descriptors;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DescriptorFactory {
    public static Map<Class<?>, Object> create(HashMap<Class<?>, Object> annotations) {
        return Collections.unmodifiableMap(new HashMap<>(annotations));
    }
}
