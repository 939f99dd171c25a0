// Stand-in for Firebase encoders' ObjectEncoderContext: collects field values by descriptor.
package y9;

import java.util.LinkedHashMap;

public class e {
    public final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

    public e a(c_2 field, Object value) {
        fields.put(field.name, value);
        return this;
    }
}
