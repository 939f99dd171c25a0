// Stand-in for Firebase Messaging: no push service runs here, so no token can be had.
package com.google.firebase.messaging;

import java.io.IOException;

public final class FirebaseMessaging {
    /** Fetches the registration token; fails as the service is not available. */
    public String a() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
