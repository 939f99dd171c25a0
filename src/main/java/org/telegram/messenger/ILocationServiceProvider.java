package org.telegram.messenger;

import android.content.Context;

/** Location services: location requests and updates, the last known location and the settings check. */
public interface ILocationServiceProvider {
    void init(Context context);

    LocationRequestSpec onCreateLocationRequest();

    LocationServicesApi onCreateLocationServicesAPI(Context context, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener);

    /** The callback gets the last known location, or null. */
    void getLastLocation(q0.a_2 callback);

    void requestLocationUpdates(LocationRequestSpec request, LocationListener listener);

    void removeLocationUpdates(LocationListener listener);

    /** The callback gets 0 when the settings allow the request, 1 when the user can fix them, 2 otherwise. */
    void checkLocationSettings(LocationRequestSpec request, q0.a_2 callback);

    boolean checkServices();
}
