// Stand-in for the data transport library's alarm receiver; no upload scheduler runs here, so a stays 0.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public final class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
