// Stand-in for the collections library's map-based multimap: the backing map and its cached key set.
package app.telemetry;

import java.io.Serializable;

public class MultiValueMap implements Serializable {
    public final BackingMap map;
    public transient KeySetView keySet;

    public MultiValueMap(BackingMap map) {
        this.map = map;
    }
}
