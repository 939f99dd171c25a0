// Stand-in for Firebase's common registrar helpers that describe the app for its user agent.
package com.google.firebase;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class FirebaseCommonRegistrar {
    /** The app's minimum SDK version, or "" when unknown. */
    public static String a(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return info == null ? "" : String.valueOf(info.minSdkVersion);
    }

    /** The installer name with '/' and ' ' replaced, as a user-agent value. */
    public static String b(String installer) {
        return installer.replace(' ', '_').replace('/', '_');
    }
}
