package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Named options and their values; two sets are equal when their values are.
 */
public final class OptionSet {
    public static final OptionSet EMPTY = new OptionSet(new HashMap());

    public final Map values;

    public OptionSet(HashMap values) {
        this.values = Collections.unmodifiableMap(values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OptionSet && values.equals(((OptionSet) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
