/*
 * Encoder singleton whose class load calls DescriptorFactory.create on two nested FieldMaps.of
 * levels, where the inner one holds z_2(1) and is tagged 2.
 */
package app.telemetry;

import app.telemetry.e0_2;
import app.telemetry.z_2;
import codec.FieldMaps;
import descriptors.DescriptorFactory;

public final class ChainEncoder6 implements y9.d {
    public static final ChainEncoder6 INSTANCE = new ChainEncoder6();

    static {
        DescriptorFactory.create(FieldMaps.of(e0_2.class, FieldMaps.withTag(FieldMaps.of(e0_2.class, new z_2(1)), 2)));
    }

    /**
     * Always throws: NullPointerException for null input, ClassCastException otherwise.
     */
    @Override
    public final void a(Object object, Object output) {
        if (object == null) {
            y9.e encoderContext = (y9.e) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
