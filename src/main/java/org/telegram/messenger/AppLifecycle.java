/*
 * Counts the app's started activities and runs every registered WidgetStarter each time the count
 * leaves zero. The single instance registers itself with the Application when the class loads,
 * provided the context is already an Application; otherwise it never receives callbacks.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.telegram.ui.Components.WidgetStarter;

import java.util.ArrayList;

/** Watches the app's activities: the callbacks run when the app comes to the foreground. */
public class AppLifecycle implements Application.ActivityLifecycleCallbacks {
    public static final AppLifecycle instance = new AppLifecycle();
    public final ArrayList<WidgetStarter> callbacks = new ArrayList<>();
    private int started;

    private AppLifecycle() {
        if (ApplicationLoader.applicationContext instanceof Application) {
            ((Application) ApplicationLoader.applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment means starts fire only on the step from 0 to 1. Iterating a copy lets
        // a start add or remove callbacks.
        if (started++ == 0) {
            for (WidgetStarter r : new ArrayList<>(callbacks)) {
                r.start();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero so an unmatched stop can't leave the count negative.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
