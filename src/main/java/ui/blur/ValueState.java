/*
 * Folds longs, booleans and raw float bits into a running hash through HashUtils.combine, with an
 * enabled flag alongside.
 */
package ui.blur;

import org.telegram.messenger.HashUtils;

public final class ValueState {
    public long hash;
    public boolean enabled;

    public void mixHash(long value) {
        hash = HashUtils.combine(hash, value);
    }

    public void mixBoolean(boolean value) {
        mixHash(value ? 1L : 0L);
    }

    public void mixFloat(float value) {
        mixHash(Float.floatToIntBits(value));
    }
}
