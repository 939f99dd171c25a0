/*
 * Static helpers for on-device speech recognition, plus a Handler bound to the main looper and a
 * shared static recognizer slot. supportsOnDeviceRecognition guards the platform check by API
 * level and by catching RuntimeException. isAiAiRecognizerDefault builds on it, matching the
 * system default on-device recognition service against one fixed component and version.
 */
package app.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

public abstract class SpeechRecognitionUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static PageEditorFragment recognizer;

    public static boolean supportsOnDeviceRecognition(Context context) {
        // SpeechRecognizer.isOnDeviceRecognitionAvailable exists only from API 33, so older
        // devices return false without calling it.
        if (Build.VERSION.SDK_INT < 33) return false;
        try {
            return SpeechRecognizer.isOnDeviceRecognitionAvailable(context);
        } catch (RuntimeException e) {
            return false;
        }
    }

    // True only for one specific build of the on-device recognition service on API 35.
    public static boolean isAiAiRecognizerDefault(Context context) {
        if (Build.VERSION.SDK_INT != 35 || !supportsOnDeviceRecognition(context)) return false;
        String component = "";
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                Resources resources = Resources.getSystem();
                ComponentName service = null;
                int serviceId = resources.getIdentifier("config_defaultOnDeviceSpeechRecognitionService", "string", "android");
                // getIdentifier returns 0 when the framework has no such string resource; service
                // then stays null and the result is false.
                if (serviceId != 0) {
                    service = ComponentName.unflattenFromString(resources.getString(serviceId));
                }
                if (service != null) {
                    long version = context.getPackageManager().getPackageInfo(service.getPackageName(), 0).getLongVersionCode();
                    // The key is the flattened component, then "@", then the package's long
                    // version code. Any failure, such as a missing package, leaves it empty, so
                    // the comparison fails.
                    component = service.flattenToString() + "@" + version;
                }
            } catch (Exception ignored) {
            }
        }
        return "com.google.android.as/com.google.android.apps.miphone.aiai.app.AiAiSpeechRecognitionService@12872254".equals(component);
    }
}
