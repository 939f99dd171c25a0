// Stand-in for Firebase Messaging's wakeful intent helper: marks a handled intent done.
package app.messaging;

import android.content.Intent;

import java.util.HashSet;

public final class ServiceIntents {
    public static final HashSet<Intent> pending = new HashSet<>();

    private ServiceIntents() {
    }

    public static synchronized void complete(Intent intent) {
        pending.remove(intent);
    }
}
