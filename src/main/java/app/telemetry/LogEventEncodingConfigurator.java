/*
 * Keeps one shared ValueEncoder in INSTANCE and, on class initialization, registers with
 * CommonHelpers a single unnested describe of TelemetryRecord around FieldTag(1). encode never
 * returns normally, ending in throw null for a null value and ClassCastException for anything
 * else.
 */
package app.telemetry;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;
import app.support.CommonHelpers;
import app.util.InterpolatorUtils;

public final class LogEventEncodingConfigurator implements ValueEncoder {
    public static final LogEventEncodingConfigurator INSTANCE = new LogEventEncodingConfigurator();

    static {
        CommonHelpers.register(InterpolatorUtils.describe(TelemetryRecord.class, new FieldTag(1)));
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
