/*
 * Keeps one shared ValueEncoder in INSTANCE and, when the class is initialized, registers a nested
 * TelemetryRecord description with CommonHelpers. encode never returns normally: with a null value
 * it casts output to EncoderContext and then executes throw null, otherwise it throws
 * ClassCastException.
 */
package app.telemetry;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;
import app.support.CommonHelpers;
import app.util.InterpolatorUtils;

public final class ClientInfoConfigurator implements ValueEncoder {
    public static final ClientInfoConfigurator INSTANCE = new ClientInfoConfigurator();

    static {
        Class<TelemetryRecord> firstType = TelemetryRecord.class;
        Class<TelemetryRecord> secondType = TelemetryRecord.class;
        // The description is built inside out: FieldTag(1) is described with firstType and given
        // index 2, that result is described with secondType and given index 3, and
        // TelemetryRecord.class wraps it outermost.
        CommonHelpers.register(InterpolatorUtils.describe(TelemetryRecord.class, InterpolatorUtils.withIndex(InterpolatorUtils.describe(secondType, InterpolatorUtils.withIndex(InterpolatorUtils.describe(firstType, new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object value, Object output) {
        if (value == null) {
            EncoderContext context = (EncoderContext) output;
            throw null;
        }
        throw new ClassCastException();
    }
}
