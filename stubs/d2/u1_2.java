// Stand-in for the player library's TrackSelectionParameters.Builder.
package d2;

import java.util.ArrayList;

public final class u1_2 {
    final ArrayList<r1_2> overrides = new ArrayList<>();

    /** Clears the overrides. */
    public u1_2 c() {
        overrides.clear();
        return this;
    }

    public u1_2 a(r1_2 override) {
        overrides.add(override);
        return this;
    }

    public v1_2 b() {
        v1_2 parameters = new v1_2();
        for (r1_2 override : overrides) {
            parameters.H.put(override.a, override);
        }
        return parameters;
    }
}
