package units;

import org.telegram.messenger.AndroidUtilities;

/** Turns a size in dp into pixels. */
public final class UnitConverter {
    private UnitConverter() {
    }

    public static float convert(float dp) {
        return AndroidUtilities.dpf(dp);
    }
}
