/*
 * Encoder singleton whose class load calls DescriptorFactory.create on FieldMaps.of nested three
 * deep, with z_2(1) innermost and the enclosing levels tagged 2 and then 3 by withTag.
 */
package app.telemetry;

import app.telemetry.e0_2;
import app.telemetry.z_2;
import codec.FieldMaps;
import descriptors.DescriptorFactory;

public final class ChainEncoderL7 implements y9.d {
    public static final ChainEncoderL7 INSTANCE = new ChainEncoderL7();

    static {
        DescriptorFactory.create(FieldMaps.of(e0_2.class, FieldMaps.withTag(FieldMaps.of(e0_2.class,
                FieldMaps.withTag(FieldMaps.of(e0_2.class, new z_2(1)), 2)), 3)));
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
