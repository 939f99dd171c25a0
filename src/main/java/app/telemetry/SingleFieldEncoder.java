/*
 * Encoder singleton whose class load calls DescriptorFactory.create on a single FieldMaps.of over
 * e0_2 and z_2(1), with no withTag nesting.
 */
package app.telemetry;

import app.telemetry.e0_2;
import app.telemetry.z_2;
import codec.FieldMaps;
import descriptors.DescriptorFactory;

public final class SingleFieldEncoder implements y9.d {
    public static final SingleFieldEncoder INSTANCE = new SingleFieldEncoder();

    static {
        DescriptorFactory.create(FieldMaps.of(e0_2.class, new z_2(1)));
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
