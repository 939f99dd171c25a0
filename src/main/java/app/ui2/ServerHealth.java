/*
 * Decides whether the service host is reached on port 2053 or on the scheme's default port by
 * probing its health endpoint, and keeps the answer in the static preferPort flag. resolveEndpoint
 * probes both choices and records the one that answered, while preferredUri and isFallbackActive
 * read the flag. scheduleProbe queues at most one background recheck per 15 seconds on the single
 * worker thread. failureCount acts as a generation number, so only the latest resolveEndpoint call
 * may update preferPort.
 */
package app.ui2;

import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.cyrimex.Callback;

public abstract class ServerHealth {
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();
    public static long cooldownUntil;
    public static long failureCount;
    public static volatile boolean preferPort;

    public static boolean isFallbackActive(URI apiUri) {
        return preferPort && isServiceUri(URI.create(apiUri + "/api/health"));
    }

    public static URI preferredUri(URI originalUri) {
        return !isServiceUri(originalUri) || !preferPort ? originalUri : withPort(originalUri, true);
    }

    public static boolean resolveEndpoint(URI apiUri, boolean onPort) {
        URI healthUri = URI.create(apiUri + "/api/health");
        // Other hosts are probed as given and never change preferPort.
        if (!isServiceUri(healthUri)) return checkHealth(healthUri);

        long generation;
        synchronized (ServerHealth.class) {
            // Each call takes a new generation under the same class lock that scheduleProbe holds,
            // so an overlapping later call supersedes this one.
            generation = ++failureCount;
        }

        // Try the requested port choice first, then the other one.
        if (!checkHealth(withPort(healthUri, onPort))) {
            onPort = !onPort;
            if (!checkHealth(withPort(healthUri, onPort))) return false;
        }

        synchronized (ServerHealth.class) {
            // Example: onPort true fails and the default port succeeds, so preferPort becomes
            // false unless another resolve started in the meantime.
            if (generation == failureCount) preferPort = onPort;
        }
        return true;
    }

    public static synchronized void scheduleProbe(URI originalUri) {
        boolean originalOnPort = originalUri.getPort() == 2053;
        // Probes only for service URIs whose port matches the current preference, and only after
        // the 15-second cooldown has passed.
        if (!isServiceUri(originalUri) || originalOnPort != preferPort || SystemClock.elapsedRealtime() < cooldownUntil) return;
        cooldownUntil = SystemClock.elapsedRealtime() + 15_000;
        worker.execute(new Callback(originalUri, 6));
    }

    public static boolean checkHealth(URI healthUri) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) healthUri.toURL().openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(2_500);
            connection.setReadTimeout(2_500);
            // Redirects are not followed, so a 3xx counts as unhealthy like any other non-200
            // code.
            if (connection.getResponseCode() != 200) return false;
            try (InputStream input = connection.getInputStream(); ByteArrayOutputStream response = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[256];
                for (int length; (length = input.read(buffer)) >= 0; ) {
                    // Bodies over 2048 bytes are rejected; the JSON must hold a Boolean true under
                    // ok, so the string "true" fails, and any exception yields false.
                    if (response.size() + length > 2_048) return false;
                    response.write(buffer, 0, length);
                }
                JSONObject payload = new JSONObject(new String(response.toByteArray(), StandardCharsets.UTF_8));
                return Boolean.TRUE.equals(payload.opt("ok"));
            }
        } catch (Exception ignored) {
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    public static URI withPort(URI uri, boolean onPort) {
        try {
            // Port -1 selects the scheme default; user info and fragment are dropped.
            return new URI(uri.getScheme(), null, uri.getHost(), onPort ? 2053 : -1,
                    uri.getPath(), uri.getQuery(), null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isServiceUri(URI uri) {
        return "https".equals(uri.getScheme())
                && "service.example".equals(uri.getHost())
                && uri.getUserInfo() == null
                && uri.getRawPath().startsWith("/app/");
    }
}
