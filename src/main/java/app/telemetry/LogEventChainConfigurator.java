/*
 * Keeps one shared ValueEncoder in INSTANCE and, on class initialization, registers with
 * CommonHelpers a TelemetryRecord description nested through ten describe and withIndex levels.
 * encode never returns normally: with a null value it casts output to EncoderContext and then
 * executes throw null, otherwise it throws ClassCastException.
 */
package app.telemetry;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;
import app.support.CommonHelpers;
import app.util.InterpolatorUtils;

public final class LogEventChainConfigurator implements ValueEncoder {
    /**
     * Static initializers run in source order, so INSTANCE is assigned before the registration in
     * the static block below runs.
     */
    public static final LogEventChainConfigurator INSTANCE = new LogEventChainConfigurator();

    static {
        Class<TelemetryRecord> firstType = TelemetryRecord.class;
        Class<TelemetryRecord> secondType = TelemetryRecord.class;
        Class<TelemetryRecord> thirdType = TelemetryRecord.class;
        Class<TelemetryRecord> fourthType = TelemetryRecord.class;
        Class<TelemetryRecord> fifthType = TelemetryRecord.class;
        Class<TelemetryRecord> sixthType = TelemetryRecord.class;
        Class<TelemetryRecord> seventhType = TelemetryRecord.class;
        Class<TelemetryRecord> eighthType = TelemetryRecord.class;
        Class<TelemetryRecord> ninthType = TelemetryRecord.class;
        Class<TelemetryRecord> tenthType = TelemetryRecord.class;
        // Read from the innermost call outward: FieldTag(1) is described with firstType and given
        // index 2, that result with secondType and index 3, and so on up to tenthType with index
        // 11, after which TelemetryRecord.class wraps the whole chain.
        CommonHelpers.register(InterpolatorUtils.describe(TelemetryRecord.class,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(tenthType,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(ninthType,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(eighthType,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(seventhType,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(sixthType,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(fifthType,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(fourthType,
                InterpolatorUtils.withIndex(InterpolatorUtils.describe(thirdType, InterpolatorUtils.withIndex(InterpolatorUtils.describe(secondType, InterpolatorUtils.withIndex(InterpolatorUtils.describe(firstType, new FieldTag(1)), 2)), 3)), 4)), 5)), 6)),
                7)), 8)), 9)), 10)), 11)));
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
