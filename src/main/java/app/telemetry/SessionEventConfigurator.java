package app.telemetry;

import app.encoding.EncoderContext;
import app.encoding.ValueEncoder;
import app.support.CommonHelpers;
import app.util.InterpolatorUtils;

public final class SessionEventConfigurator implements ValueEncoder {
    public static final SessionEventConfigurator INSTANCE = new SessionEventConfigurator();

    static {
        Class<TelemetryRecord> firstType = TelemetryRecord.class;
        // Two levels only: FieldTag(1) wrapped with index 2, registered once at class load.
        CommonHelpers.register(InterpolatorUtils.describe(TelemetryRecord.class, InterpolatorUtils.withIndex(InterpolatorUtils.describe(firstType, new FieldTag(1)), 2)));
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
