/*
 * Wraps a LabelDetector with model lifecycle and reporting: b loads the model and queues a load
 * event, c releases it and queues a close event, and e runs detection under the instance lock and
 * reports each outcome through logDetection. The coldStart flag is shared by these methods: it
 * starts true, turns false after the first successful detection, and turns true again on release,
 * so each report shows whether the call was the first since loading. logDetection queues a
 * rate-gated detection event and a result event with the elapsed time, then sends a model-load
 * report at most once per 30 minutes.
 */
package imagelabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import app.telemetry.cg_2;
import app.telemetry.fg_2;
import app.telemetry.ig_2;
import app.telemetry.jg_2;
import app.telemetry.kg_2;
import app.telemetry.le;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import p6.k_2;
import p6.m_2;
import p6.p_2;

import x7.h6_2;
import x7.p7_2;

import z7.b7_2;
import z7.c7_2;
import z7.ca_2;
import z7.d8_2;
import z7.e7_2;
import z7.e8_2;
import z7.f8_2;
import z7.k7_2;
import z7.l7_2;
import z7.l_2;
import z7.m7_2;
import z7.n_2;
import z7.q0_2;
import z7.r_2;

public final class ImageLabeler extends va.e {
    public final ca_2 logger;
    public final jg_2 modelLoadReporter;
    public final f8_2 detectorOptions;
    /**
     * True until a detection succeeds; reset by c so the next detection after a reload is reported
     * as a cold start.
     */
    public boolean coldStart = true;
    public final LabelDetector labeler;

    /**
     * options must be non-null or m_2.h rejects them; only options.a is copied into
     * detectorOptions, which every later event reuses.
     */
    public ImageLabeler(db.b_2 options, LabelDetector labelDetector, ca_2 metricsLogger) {
        m_2.h(options, "ImageLabelerOptions can not be null");
        this.labeler = labelDetector;
        this.logger = metricsLogger;
        h6_2 detectorOptionsBuilder = new h6_2();
        detectorOptionsBuilder.a = options.a;
        this.detectorOptions = new f8_2(detectorOptionsBuilder);
        Context context = va.g_2.c().b();
        this.modelLoadReporter = new jg_2(context, 2);
    }

    @Override
    public final synchronized void b() throws ra.a_2 {
        this.labeler.loadModel();
        ca_2 metricsLogger = this.logger;
        l2.e eventBuilder = new l2.e();
        eventBuilder.c = k7_2.TYPE_THIN;
        wf.c_2 loggingBuilder = new wf.c_2(6);
        loggingBuilder.b = this.detectorOptions;
        l_2 unusedInstance = n_2.b;
        l7_2 error = l7_2.NO_ERROR;
        Object[] objArr = {error};
        p7_2.a(1, objArr);
        loggingBuilder.c = new r_2(1, objArr);
        eventBuilder.d = new e8_2(loggingBuilder);
        kg_2 logRequest = new kg_2(eventBuilder, 0);
        m7_2 eventName = m7_2.ON_DEVICE_IMAGE_LABEL_LOAD;
        String sessionId = metricsLogger.b();
        cg_2 logTask = new cg_2(metricsLogger, logRequest, eventName, sessionId, 7);
        va.n_2.INSTANCE.execute(logTask);
    }

    @Override
    public final synchronized void c() {
        // Resetting coldStart here makes the first detection after the next b() report a cold
        // start again.
        this.labeler.releaseModel();
        this.coldStart = true;
        ca_2 metricsLogger = this.logger;
        l2.e eventBuilder = new l2.e();
        eventBuilder.c = k7_2.TYPE_THIN;
        kg_2 logRequest = new kg_2(eventBuilder, 0);
        m7_2 eventName = m7_2.ON_DEVICE_IMAGE_LABEL_CLOSE;
        String sessionId = metricsLogger.b();
        cg_2 logTask = new cg_2(metricsLogger, logRequest, eventName, sessionId, 7);
        va.n_2.INSTANCE.execute(logTask);
    }

    /**
     * Runs under the instance lock so detection cannot overlap b or c. Error code 14 is reported
     * as MODEL_NOT_DOWNLOADED and any other code as UNKNOWN_ERROR, and the exception is rethrown
     * in both cases.
     */
    @Override
    public final Object e(ab.a_2 inputImage) throws ra.a_2 {
        ArrayList arrayList;
        long jElapsedRealtime;
        synchronized (this) {
            // Taken before detect so the reported duration covers the whole detection.
            jElapsedRealtime = SystemClock.elapsedRealtime();
            try {
                arrayList = this.labeler.detect(inputImage);
                logDetection(l7_2.NO_ERROR, inputImage, jElapsedRealtime);
                // Cleared after logDetection, so the report for the first successful call still
                // carries coldStart true.
                this.coldStart = false;
            } catch (ra.a_2 exception) {
                if (exception.a == 14) {
                    l7_2 error = l7_2.MODEL_NOT_DOWNLOADED;
                    logDetection(error, inputImage, jElapsedRealtime);
                    throw exception;
                }
                l7_2 error2 = l7_2.UNKNOWN_ERROR;
                logDetection(error2, inputImage, jElapsedRealtime);
                throw exception;
            }
        }
        return arrayList;
    }

    /**
     * detectionStarted is an elapsedRealtime value; the duration is now minus that start.
     */
    public final void logDetection(l7_2 error, final ab.a_2 inputImage, long detectionStarted) {
        int allocationByteCount;
        long jElapsedRealtime = SystemClock.elapsedRealtime() - detectionStarted;

        ca_2 metricsLogger = this.logger;
        final m7_2 eventName = m7_2.ON_DEVICE_IMAGE_LABEL_DETECT;
        metricsLogger.getClass();
        long jElapsedRealtime2 = SystemClock.elapsedRealtime();
        // The detection event is built only when metricsLogger.c allows it for this event name;
        // storing the time in metricsLogger.i makes the next check compare against this call.
        if (metricsLogger.c(eventName, jElapsedRealtime2)) {
            metricsLogger.i.put(eventName, jElapsedRealtime2);
            l2.e eventBuilder = new l2.e();
            eventBuilder.c = k7_2.TYPE_THIN;
            final y7.l7_2 detectionPayload = new y7.l7_2();
            le detectionDetails = new le();
            // Masking with Long.MAX_VALUE clears the sign bit so the stored duration is never
            // negative.
            detectionDetails.a = jElapsedRealtime & Long.MAX_VALUE;
            detectionDetails.b = error;
            detectionDetails.c = this.coldStart;
            detectionDetails.e = (detectionDetails.d_2 = Boolean.TRUE);
            detectionPayload.a = new e7_2(detectionDetails);

            // Format -1 means a Bitmap input whose allocation size is reported; formats outside
            // the checked ones report a size of 0.
            int format = inputImage.e;
            if (format == -1) {
                Bitmap bitmap = inputImage.a;
                m_2.g(bitmap);
                allocationByteCount = bitmap.getAllocationByteCount();
            } else {
                if (format == 17 || format == 842094169) {
                    m_2.g(null);
                    throw null;
                }
                if (format == 35) {
                    m_2.g(null);
                    throw null;
                }
                allocationByteCount = 0;
            }
            qf.l_2 metadataBuilder = new qf.l_2('\0', 14);
            // Maps the format code: -1 BITMAP, 35 YUV_420_888, 842094169 YV12, 16 NV16, 17 NV21,
            // anything else UNKNOWN_FORMAT.
            metadataBuilder.b = format != -1 ? format != 35 ? format != 842094169 ? format != 16 ? format != 17 ? b7_2.UNKNOWN_FORMAT : b7_2.NV21 : b7_2.NV16 : b7_2.YV12 : b7_2.YUV_420_888 : b7_2.BITMAP;
            // The mask keeps the reported size non-negative as an int.
            metadataBuilder.c = allocationByteCount & 2147483647;
            detectionPayload.c = new c7_2(metadataBuilder);
            detectionPayload.b = this.detectorOptions;

            eventBuilder.e = new d8_2(detectionPayload);
            final kg_2 logRequest = new kg_2(eventBuilder, 0);
            final String sessionId = metricsLogger.b();
            va.n_2.INSTANCE.execute(new cg_2(metricsLogger, logRequest, eventName, sessionId, 7));
        }
        // Built whether or not the detection event above passed its gate.
        y7.l7_2 resultPayload = new y7.l7_2();
        resultPayload.c = this.detectorOptions;
        resultPayload.a = error;
        resultPayload.b = this.coldStart;
        final q0_2 resultEvent = new q0_2(resultPayload);
        final ca_2 metricsLogger2 = this.logger;
        va.n_2.INSTANCE.execute(new fg_2(metricsLogger2, resultEvent, jElapsedRealtime));

        long jCurrentTimeMillis = System.currentTimeMillis();
        final jg_2 optionalModuleImageLabelerImpl = this.modelLoadReporter;
        final int i2 = error.a;
        // Wall-clock start of detection: with now 1,000,000 ms and a duration of 40 ms this gives
        // 999,960.
        final long jMillis = jCurrentTimeMillis - jElapsedRealtime;
        // Locking the reporter makes the check of b and the report one step, so two threads cannot
        // both pass the 30-minute test.
        synchronized (optionalModuleImageLabelerImpl) {
            long jElapsedRealtime3 = SystemClock.elapsedRealtime();
            // Report only if nothing was recorded yet or the last record is older than 30 minutes
            if (optionalModuleImageLabelerImpl.b.get() == -1 ||
                    jElapsedRealtime3 - optionalModuleImageLabelerImpl.b.get() > TimeUnit.MINUTES.toMillis(30L)) {
                r6.d apiImpl = optionalModuleImageLabelerImpl.a;
                List coldStart = Arrays.asList(new k_2(24305, i2, 0, jMillis, jCurrentTimeMillis, null, null, 0, -1));
                p_2 modelLoadReportRequest = new p_2(0, coldStart);
                // The time of this attempt is handed to the failure listener together with the
                // reporter.
                apiImpl.f(modelLoadReportRequest).addOnFailureListener(new ig_2(optionalModuleImageLabelerImpl, jElapsedRealtime3, 11));
            }
        }
    }

}
