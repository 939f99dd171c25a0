// Stand-in for Play services' LocationRequest: how often and how precisely locations are asked for.
package com.google.android.gms.location;

import android.os.WorkSource;

public final class LocationRequest {
    public final int priority;
    public final long intervalMillis;
    public final long minUpdateIntervalMillis;
    public final long maxUpdateAgeMillis;
    public final int maxUpdates;
    public final WorkSource workSource;

    public LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis, long maxUpdateDelayMillis,
            long durationMillis, long expireAt, int maxUpdates, float minUpdateDistance, boolean waitForAccurate,
            long maxUpdateAgeMillis, int granularity, int throttleBehavior, String moduleId, boolean bypass,
            WorkSource workSource, Object impersonation) {
        // Unlike Play services, the delay, duration, expiry, distance, accuracy-wait, granularity
        // and throttle arguments are dropped.
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
        this.maxUpdateAgeMillis = maxUpdateAgeMillis;
        this.maxUpdates = maxUpdates;
        this.workSource = workSource;
    }
}
