/*
 * Keeps a native relay for Telegram traffic running through a TLS WebSocket gateway that a service
 * grants, for one account and session at a time. selectRoute clears the old state, then schedules
 * polling on a single scheduler thread every 15 seconds. fetchGrant checks a grant response and
 * passes it to startRelay, which starts or renews the native relay. A generation counter goes up
 * on each reset, and work that carries an older token is dropped. The static state is guarded by
 * the class lock through synchronized methods and blocks.
 */
package org.telegram.ui.koddela;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import events.StateNotifier;

import java.net.URI;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.ui2.HttpStatusException;
import app.ui2.RouteNetworkCallback;
import app.ui2.RouteRunnable;
import app.ui2.PrivateServiceClient;
import app.ui2.ServerHealth;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;

/** Telegram relay route over a leased TLS WebSocket gateway. */
public final class KodDelaTelegramRoute {
    private static native boolean nativeReady();
    private static native void nativeStop();
    private static native String nativeLastError();
    private static native int nativeStart(String json);
    private static native int nativeRenewLease(int seconds);

    static { System.loadLibrary("koddelaroute"); }
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Both futures are kept so that resetRoute can cancel them and scheduleRenew can tell whether
     * a renewal is still pending.
     */
    public static ScheduledFuture<?> pollFuture;
    public static ScheduledFuture<?> renewFuture;
    public static PrivateServiceClient route;
    public static ConnectivityManager connectivityManager;
    public static Network activeNetwork;
    public static RouteNetworkCallback networkCallback;
    public static int slotId;
    /**
     * Scheduled tasks capture this value, and resetRoute increments it so that any task still in
     * flight becomes stale.
     */
    public static int generation;
    public static String activeGateway;
    public static int activePort;
    public static boolean leaseActive;
    public static boolean renewRequested;
    public static long leaseDeadline;

    /**
     * Since == is left-associative, this requires that "port is 2053" equal the fallback state of
     * the route's base URI. So port 2053 passes only with the fallback active, and any other port
     * passes only with it inactive. A gateway, a route and a ready native relay are also required.
     */
    public static synchronized boolean isRelayReady() {
        return activeGateway != null
            && route != null
            && activePort == 2053 == ServerHealth.isFallbackActive(URI.create(route.baseUri.toString()))
            && nativeReady();
    }
    /**
     * A forced request is remembered through |= until a successful startRelay clears it, even when
     * an existing renewal is pending and no new one is scheduled. The client, slot and generation
     * are captured when the task is scheduled.
     */
    public static synchronized void scheduleRenew(boolean immediately) {
        if (route == null) return;
        renewRequested |= immediately;
        if (renewFuture != null && !renewFuture.isDone()) return;
        PrivateServiceClient client = route;
        int account = slotId, token = generation;
        renewFuture = scheduler.schedule(
            new RouteRunnable(client, account, token, 0),
            300,
            TimeUnit.MILLISECONDS
        );
    }

    /**
     * The log line is written only when the state changes. Every caller shown here holds the class
     * lock.
     */
    public static void setLeaseActive(boolean active) {
        if (leaseActive == active) return;
        leaseActive = active;
        Log.i(
            "KodDelaTelegramRoute",
            active ? "Telegram relay lease active" : "Telegram relay lease unavailable"
        );
    }

    /**
     * Increments generation first, so results from older tasks are ignored. cancel(false) does not
     * interrupt tasks that are already running. The UI is notified only if a gateway was active.
     */
    public static synchronized void resetRoute() {
        boolean hadGateway = activeGateway != null;
        ++generation;
        if (pollFuture != null) pollFuture.cancel(false);
        if (renewFuture != null) renewFuture.cancel(false);
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        pollFuture = null;
        renewFuture = null;
        networkCallback = null;
        activeNetwork = null;
        route = null;
        renewRequested = false;
        leaseDeadline = 0;
        if (activeGateway != null) {
            nativeStop();
        }
        activeGateway = null;
        leaseActive = false;
        if (hadGateway) AndroidUtilities.runOnUIThread(new StateNotifier(slotId, 2));
    }

    /**
     * If the same account and session already have a route, only a non-forced renewal is
     * scheduled. Anything else resets the route, and a null session just tears down.
     */
    public static synchronized void selectRoute(int account, String sessionId) {
        if (
            sessionId != null
            && route != null
            && slotId == account
            && sessionId.equals(route.sessionCookie)
        ) {
            scheduleRenew(false);
            return;
        }
        resetRoute();
        if (sessionId == null) return;
        int token = generation;
        PrivateServiceClient client = new PrivateServiceClient(
            URI.create("https://service.example/app")
        );
        // The check runs after the reset, so an invalid session id throws and leaves no route in
        // place.
        if (!PrivateServiceClient.SESSION_ID_PATTERN.matcher(sessionId).matches()) {
            throw new IllegalArgumentException("Invalid session");
        }
        client.sessionCookie = sessionId;
        route = client;
        slotId = account;
        // The first poll runs at once, and each later one starts 15 seconds after the previous one
        // finishes.
        pollFuture = scheduler.scheduleWithFixedDelay(
            new RouteRunnable(client, account, token, 1),
            0,
            15,
            TimeUnit.SECONDS
        );
        // registerDefaultNetworkCallback requires API 24. If registering fails, networkCallback
        // stays null, so resetRoute will not try to unregister it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager = (ConnectivityManager) ApplicationLoader.applicationContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                activeNetwork = connectivityManager.getActiveNetwork();
                networkCallback = new RouteNetworkCallback(token);
                try {
                    connectivityManager.registerDefaultNetworkCallback(networkCallback);
                } catch (RuntimeException error) {
                    networkCallback = null;
                }
            }
        }
    }

    public static void fetchGrant(PrivateServiceClient client, int account, int token) {
        try {
            long requestStarted = SystemClock.elapsedRealtime();
            JSONObject response = client.getTelegramRoute();
            int duration = response.getInt("duration");
            // The elapsed time is rounded up to whole seconds: 1,200 ms gives (1200+999)/1000 = 2.
            // A 30-second grant then becomes a 28-second lease.
            long elapsed = (
                SystemClock.elapsedRealtime() - requestStarted
            + 999) / 1000;
            JSONObject gateway = response.getJSONObject("gateway");
            int port = gateway.optInt("port");
            // Port 443 is accepted as it is, while 2053 is accepted only when the gateway host is
            // the service host.
            boolean portOk = port == 443
                || (port == 2053 && "service.example".equals(gateway.optString("host")));
            if (
                duration < 1
                || duration > 65
                || elapsed >= duration
                || !portOk
                || !URI.create(client.baseUri.toString()).getHost().equals(gateway.optString("host"))
                || !"tls".equals(gateway.optString("security"))
                || !"ws".equals(gateway.optString("transport"))
                || !"/app/telegram-transport".equals(gateway.optString("path"))
            ) {
                throw new IllegalArgumentException("Invalid Telegram gateway grant");
            }
            startRelay(gateway.toString(), port, duration - (int) elapsed, account, token);
        } catch (HttpStatusException error) {
            synchronized (KodDelaTelegramRoute.class) {
                // A failure from a route that has since been replaced is ignored.
                if (generation != token) return;
                // A 401 or 403 ends the route completely. Any other HTTP status keeps the route,
                // drops a native relay that is no longer ready, and marks the lease unavailable.
                if (error.statusCode == 401 || error.statusCode == 403) resetRoute();
                else {
                    if (activeGateway != null && !nativeReady()) {
                        nativeStop();
                        activeGateway = null;
                        AndroidUtilities.runOnUIThread(
                            new StateNotifier(account, 2)
                        );
                    }
                    setLeaseActive(false);
                }
            }
        } catch (Exception error) {
            // Any other failure gets the same non-fatal handling, including a rejected grant or a
            // parse error.
            synchronized (KodDelaTelegramRoute.class) {
                if (generation != token) return;
                if (activeGateway != null && !nativeReady()) {
                    nativeStop();
                    activeGateway = null;
                    AndroidUtilities.runOnUIThread(new StateNotifier(account, 2));
                }
                setLeaseActive(false);
            }
        }
    }

    /**
     * Drops stale tokens. The lease is renewed on every call, and because || short-circuits, it is
     * not renewed after a failed start. If either native call fails, the relay is stopped and the
     * UI is notified. On success the UI is notified only when the relay was restarted.
     */
    public static synchronized void startRelay(
        String gateway,
        int port,
        int seconds,
        int account,
        int token
    ) {
        if (token != generation) return;
        // Restart the native relay when forced, when the gateway changed or when it is not running.
        boolean needsStart = renewRequested
            || !gateway.equals(activeGateway)
            || !nativeReady();
        if ((needsStart && nativeStart(gateway) != 0) || nativeRenewLease(seconds) != 0) {
            nativeStop();
            activeGateway = null;
            setLeaseActive(false);
            AndroidUtilities.runOnUIThread(new StateNotifier(account, 2));
            return;
        }
        renewRequested = false;
        activeGateway = gateway;
        activePort = port;
        setLeaseActive(true);
        if (needsStart) AndroidUtilities.runOnUIThread(new StateNotifier(account, 2));
    }
}
