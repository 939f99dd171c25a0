package app.telemetry;

import java.util.List;
import java.util.RandomAccess;

import app.telemetry.ah_2;
import app.telemetry.dh_2;

public final class RandomAccessWrapper extends ah_2 implements RandomAccess {
    /**
     * Adds only the RandomAccess marker; every argument goes straight to ah_2.
     */
    public RandomAccessWrapper(dh_2 owner, Object key, List list, ah_2 parent) {
        super(owner, key, list, parent);
    }
}
