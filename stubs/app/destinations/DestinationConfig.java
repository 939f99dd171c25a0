// Stand-in for the data-transport library's backend destination (name, supported encodings).
package app.destinations;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.transportapi.EncodingName;

public final class DestinationConfig {
    public static final Set<EncodingName> supportedEncodings =
            Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(new EncodingName("proto"), new EncodingName("json"))));
    public static final DestinationConfig defaultInstance = new DestinationConfig("cct");
    public final String name;

    public DestinationConfig(String name) {
        this.name = name;
    }
}
