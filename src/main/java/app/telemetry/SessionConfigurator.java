package app.telemetry;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;
import app.support.CommonHelpers;
import app.util.InterpolatorUtils;

public final class SessionConfigurator implements ValueEncoder {
    public static final SessionConfigurator INSTANCE = new SessionConfigurator();

    static {
        Class<TelemetryRecord> firstType = TelemetryRecord.class;
        Class<TelemetryRecord> secondType = TelemetryRecord.class;
        // Unlike the sibling configurators, numbering starts at FieldTag(3), followed by indexes 4
        // and 5, registered once at class load.
        CommonHelpers.register(InterpolatorUtils.describe(TelemetryRecord.class, InterpolatorUtils.withIndex(InterpolatorUtils.describe(secondType, InterpolatorUtils.withIndex(InterpolatorUtils.describe(firstType, new FieldTag(3)), 4)), 5)));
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
