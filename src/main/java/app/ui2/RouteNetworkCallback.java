/*
 * Network callback for one generation of the relay route. It holds the KodDelaTelegramRoute class
 * lock so the generation check and the write to activeNetwork happen together. A newly available
 * network that differs from the active one replaces it and schedules a renewal.
 */
package app.ui2;

import android.net.ConnectivityManager;
import android.net.Network;

import org.telegram.ui.koddela.KodDelaTelegramRoute;

// Tracks the active network for the relay route; callbacks from an older generation are ignored.
public final class RouteNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final int generation;

    public RouteNetworkCallback(int generation) {
        this.generation = generation;
    }

    public void onAvailable(Network network) {
        int g = generation;
        synchronized (KodDelaTelegramRoute.class) {
            if (g == KodDelaTelegramRoute.generation && !network.equals(KodDelaTelegramRoute.activeNetwork)) {
                KodDelaTelegramRoute.activeNetwork = network;
                KodDelaTelegramRoute.scheduleRenew(true);
            }
        }
    }

    public void onLost(Network network) {
        int g = generation;
        synchronized (KodDelaTelegramRoute.class) {
            // Loss clears the field only when the lost network is the active one, so losing some
            // other network keeps the current route; no renewal is scheduled here.
            if (g == KodDelaTelegramRoute.generation && network.equals(KodDelaTelegramRoute.activeNetwork)) {
                KodDelaTelegramRoute.activeNetwork = null;
            }
        }
    }
}
