/*
 * Exposes the process-wide application context, set in onCreate before the widget session starts,
 * and a paused flag that begins true.
 */
package org.telegram.messenger;

import android.app.Application;
import android.content.Context;

public class ApplicationLoader extends Application {
    public static volatile Context applicationContext;
    public static volatile boolean mainInterfacePaused = true;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        org.telegram.utils.twidget.WidgetSession.initialize(this);
    }

    public static String getApplicationId() {
        return applicationContext.getPackageName();
    }
}
