/*
 * Encodes an ne_2 event as three named fields, errorCode, durationMs and subjectSegmenterOptions,
 * which it takes from the event's a, b and c members in that order.
 */
package app.telemetry;

import java.io.IOException;
import java.util.HashMap;

import app.telemetry.e0_2;
import app.telemetry.ne_2;
import app.telemetry.z_2;
import codec.FieldMaps;
import helpers.DialogHelper;

public final class SubjectSegmenterOptionsEncoder implements y9.d {
    public static final y9.c_2 ERROR_CODE;
    public static final y9.c_2 DURATION_MS;
    public static final y9.c_2 SUBJECT_SEGMENTER_OPTIONS;
    public static final SubjectSegmenterOptionsEncoder INSTANCE = new SubjectSegmenterOptionsEncoder();

    static {
        // Each descriptor gets its properties from a FieldMaps.of map that holds a z_2 of 1, 2 or
        // 3, in the same order as the fields.
        HashMap hashMap = FieldMaps.of(e0_2.class, new z_2(1));
        ERROR_CODE = new y9.c_2("errorCode", DialogHelper.toProperties(hashMap));
        HashMap hashMap2 = FieldMaps.of(e0_2.class, new z_2(2));
        DURATION_MS = new y9.c_2("durationMs", DialogHelper.toProperties(hashMap2));
        HashMap hashMap3 = FieldMaps.of(e0_2.class, new z_2(3));
        SUBJECT_SEGMENTER_OPTIONS = new y9.c_2("subjectSegmenterOptions", DialogHelper.toProperties(hashMap3));
    }

    @Override
    public final void a(Object object, Object output) throws IOException {
        // Input that is not an ne_2, or output that is not a y9.e, fails here with
        // ClassCastException before anything is written.
        ne_2 event = (ne_2) object;
        y9.e encoderContext = (y9.e) output;
        encoderContext.a(ERROR_CODE, event.a);
        encoderContext.a(DURATION_MS, event.b);
        encoderContext.a(SUBJECT_SEGMENTER_OPTIONS, event.c);
    }
}
