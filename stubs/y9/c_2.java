// Stand-in for Firebase encoders' FieldDescriptor: a field name and its properties.
package y9;

import java.util.Map;

public final class c_2 {
    public final String name;
    public final Map properties;

    public c_2(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }
}
