package org.telegram.messenger;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

/** Settings of the app shared by all accounts, and the dialog shown now. */
public class DialogState {
    public static final int PERFORMANCE_CLASS_LOW = 0, PERFORMANCE_CLASS_AVERAGE = 1, PERFORMANCE_CLASS_HIGH = 2;
    /** Message text size in sp. */
    public static int fontSize = prefs().getInt("fons_size", 16);
    public static int bubbleRadius = prefs().getInt("bubbleRadius", 17);
    /** Lists of messages start from the bottom. */
    public static boolean reverseOrder = prefs().getBoolean("reverseOrder", false);
    /** Theme colours follow the system's dark mode. */
    public static boolean H0 = prefs().getBoolean("themeFollowsSystem", true);
    /** The dialog on screen, if any. */
    public static Dialog current;
    private static int performanceClass = -1;

    private static SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    /** How capable the device is, from its memory and cores. */
    public static int getPerformanceClass() {
        if (performanceClass < 0) {
            ActivityManager am = (ActivityManager) ApplicationLoader.applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
            int memoryClass = am != null ? am.getMemoryClass() : 0;
            int cores = Runtime.getRuntime().availableProcessors();
            performanceClass = cores <= 2 || memoryClass <= 100 ? PERFORMANCE_CLASS_LOW
                    : cores < 8 || memoryClass <= 160 ? PERFORMANCE_CLASS_AVERAGE : PERFORMANCE_CLASS_HIGH;
        }
        return performanceClass;
    }

    /** Animations are on: the device is capable enough and the system does not turn them off. */
    public static boolean c() {
        return getPerformanceClass() > PERFORMANCE_CLASS_LOW && ValueAnimator.areAnimatorsEnabled();
    }

    /** The visual effects setting is on. */
    public static boolean isEnabled() {
        return prefs().getBoolean("effects", true);
    }
}
