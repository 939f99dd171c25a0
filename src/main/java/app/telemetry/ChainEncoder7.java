/*
 * Encoder singleton whose class load calls DescriptorFactory.create on FieldMaps.of nested five
 * deep, with z_2(1) innermost and the enclosing levels tagged 2, 3, 4 and 5 by withTag.
 */
package app.telemetry;

import app.telemetry.e0_2;
import app.telemetry.z_2;
import codec.FieldMaps;
import descriptors.DescriptorFactory;

public final class ChainEncoder7 implements y9.d {
    public static final ChainEncoder7 INSTANCE = new ChainEncoder7();

    static {
        DescriptorFactory.create(FieldMaps.of(e0_2.class, FieldMaps.withTag(FieldMaps.of(e0_2.class,
                FieldMaps.withTag(FieldMaps.of(e0_2.class, FieldMaps.withTag(FieldMaps.of(e0_2.class,
                FieldMaps.withTag(FieldMaps.of(e0_2.class, new z_2(1)), 2)), 3)), 4)), 5)));
    }

    /**
     * Always throws: null input gets NullPointerException once output casts to y9.e, and any other
     * input gets ClassCastException.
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
