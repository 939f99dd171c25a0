/*
 * Thickness kinds with fixed codes 0 to 3, which zza() returns for c0_2; each code equals the
 * constant's declaration position.
 */
package app.telemetry;

import app.telemetry.c0_2;

public enum ThicknessType implements c0_2 {
    TYPE_UNKNOWN(0),
    TYPE_THIN(1),
    TYPE_THICK(2),
    TYPE_GMV(3);

    public final int value;

    ThicknessType(int value) {
        this.value = value;
    }

    @Override
    public final int zza() {
        return value;
    }
}
