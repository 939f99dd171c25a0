// Stands in for Firebase's component container: the registered instance of a type.
package components;

import java.util.HashMap;

public final class ServiceLocator {
    public final HashMap<Class<?>, Object> instances = new HashMap<>();

    public <T> T get(Class<T> type) {
        return type.cast(instances.get(type));
    }
}
