/*
 * Turns db.b_2 options into an ImageLabeler, choosing the LabelDetector by the version value
 * m6.e.a reports for the context from contextSource. A new logger from ea_2.b() is passed to each
 * labeler it creates.
 */
package imagelabel;

import android.content.Context;

import com.google.android.gms.common.api.q_2;

import java.util.Locale;

import z7.ca_2;
import z7.ea_2;
import z7.m6_2;

public final class LabelerFactory extends q_2 {
    public final va.g_2 contextSource;

    public LabelerFactory(va.g_2 contextSource) {
        super(6);
        this.contextSource = contextSource;
    }

    @Override
    public final Object Q0(Object obj) {
        // The argument must be a db.b_2; any other type fails with a ClassCastException.
        db.b_2 options = (db.b_2) obj;
        Context context = this.contextSource.b();
        m6.e.b.getClass();
        LabelDetector labelDetector;
        // The version reported for the context decides which detector implementation is used
        if (m6.e.a(context) >= 204700000) {
            // At 204700000 or above the module-based detector is built straight from the options.
            labelDetector = new ModuleLabelDetector(context, options);
        } else {
            // Below that threshold a DynamiteLabelDetector is set up field by field: context, a
            // parcel carrying options.a, and a package name picked by a second threshold of
            // 200400000.
            DynamiteLabelDetector dynamiteLabelDetector = new DynamiteLabelDetector();
            labelDetector = dynamiteLabelDetector;
            dynamiteLabelDetector.b = context;
            Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage());
            float f = options.a;
            m6_2 labelParcel = new m6_2(1, -1, f, 1);
            dynamiteLabelDetector.c = labelParcel;
            m6.e.b.getClass();
            if (m6.e.a(context) >= 200400000) {
                dynamiteLabelDetector.d = "com.google.android.gms.vision.ica";
            } else {
                dynamiteLabelDetector.d = "com.google.android.gms.vision.dynamite";
            }
        }
        ca_2 logger = ea_2.b();
        ImageLabeler imageLabeler = new ImageLabeler(options, labelDetector, logger);
        return imageLabeler;
    }
}
