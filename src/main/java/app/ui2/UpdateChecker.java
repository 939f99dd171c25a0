/*
 * Checks a remote JSON manifest for a newer Android release, offers it in a dialog and starts its
 * download. checkForUpdate gates on flags, a URL policy check and a 30-minute throttle, then hands
 * the work to a single background thread as an UpdateCheckTask. findUpdate fetches the manifest
 * through openConnection and picks the release. showUpdateDialog attaches the release to its
 * positive button, and startDownload queues a TaskRunnable on the same executor, so checks and
 * downloads run one at a time. The checking and downloading flags are set here on entry and block
 * repeat requests while they stay set.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.ui.DialogsActivity;

public final class UpdateChecker {
    private static final String UPDATE_MANIFEST = "/updates/clients.json";
    /**
     * 128 KiB, or 131072 bytes; findUpdate fails rather than parse a larger body.
     */
    private static final int MANIFEST_LIMIT = 128 * 1024;
    /**
     * 30 minutes, or 1,800,000 ms, between automatic checks.
     */
    private static final long CHECK_INTERVAL = 30L * 60L * 1000L;
    /**
     * 250 MiB, or 262,144,000 bytes, the largest size a release may declare.
     */
    private static final long MAX_APK_BYTES = 250L * 1024L * 1024L;

    public final DialogsActivity fragment;
    /**
     * A single thread, so a check and a download queued here run one after another, never in
     * parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean checking;
    public boolean downloading;
    public boolean disabled;
    public long nextCheckTime;
    public LinearLayout overlayView;

    public UpdateChecker(DialogsActivity fragment) {
        this.fragment = fragment;
    }

    public final void checkForUpdate(boolean manual) {
        Activity activity = fragment.getParentActivity();
        // Manual checks skip only the time throttle; a disabled checker, a check in progress, a
        // missing activity or a refused URL policy still stop them.
        if (disabled || checking || activity == null || !UrlPolicy.isAllowed("https://updates.example/app") || !manual && System.currentTimeMillis() < nextCheckTime) {
            return;
        }
        checking = true;
        // The next due time is set before the background work starts, so the next automatic check
        // waits the full interval even if this one fails.
        nextCheckTime = System.currentTimeMillis() + CHECK_INTERVAL;
        executor.execute(new UpdateCheckTask(this, activity, manual));
    }

    public static HttpURLConnection openConnection(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) ServerHealth.preferredUri(URI.create("https://updates.example/app" + path)).toURL().openConnection();
        // With redirects off, any 3xx reply fails the 200 check below and becomes an IOException;
        // getResponseCode sends the request, bounded by a 6s connect and a 30s read timeout.
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(30000);
        if (connection.getResponseCode() != 200) {
            connection.disconnect();
            throw new IOException("Update unavailable");
        }
        return connection;
    }

    // Returns the newest valid Android release above the given version code, or null.
    public static JSONObject findUpdate(int current) throws IOException, JSONException {
        HttpURLConnection connection = openConnection(UPDATE_MANIFEST);
        try (InputStream input = connection.getInputStream();
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = input.read(buffer)) != -1) {
                // The size is checked before writing, so a body of exactly MANIFEST_LIMIT bytes is
                // accepted and one byte more is rejected.
                if (output.size() + count > MANIFEST_LIMIT) {
                    throw new IOException("Large update manifest");
                }
                output.write(buffer, 0, count);
            }
            JSONArray releases = new JSONArray(output.toString("UTF-8"));
            JSONObject latest = null;
            // Starting from the installed version and raising the bar on each match keeps the
            // highest qualifying versionCode whatever the order. With current 100 and valid
            // entries 105 then 103, 105 is taken and 103 fails the > test; an equal code never
            // replaces the current pick.
            int latestVersion = current;
            for (int i = 0; i < releases.length(); i++) {
                JSONObject release = releases.getJSONObject(i);
                int versionCode = release.optInt("versionCode");
                String version = release.optString("version");
                long bytes = release.optLong("bytes");
                // A release qualifies only if its platform is android, its version is three
                // dot-separated numbers of 1 to 6 digits such as 2.10.3, its filename is built
                // from that exact version, its size is between 1 and MAX_APK_BYTES and its sha256
                // is 64 lowercase hex characters. Missing fields read as 0 or empty and fail.
                if (versionCode > latestVersion && "android".equals(release.optString("platform"))
                    && version.matches("[0-9]{1,6}(\\.[0-9]{1,6}){2}")
                    && release.optString("filename").equals("ExampleApp-Android-" + version + ".apk")
                    && bytes > 0 && bytes <= MAX_APK_BYTES && release.optString("sha256").matches("[0-9a-f]{64}")) {
                    latest = release;
                    latestVersion = versionCode;
                }
            }
            return latest;
        } finally {
            // Runs on success and on every exception, including the size and JSON errors.
            connection.disconnect();
        }
    }

    public final void showUpdateDialog(Activity activity, JSONObject release) {
        new AlertDialog.Builder(activity)
            .setTitle("Версия " + release.optString("version"))
            .setMessage(release.optString("notes", "Доступно обновление ExampleApp."))
            .setPositiveButton("Обновить", new MenuClickListener(3, this, activity, release))
            .setNegativeButton("Позже", null)
            .show();
    }

    public static void startDownload(UpdateChecker checker, Activity activity, JSONObject release) {
        if (checker.downloading) {
            return;
        }
        // From Android 8.0, installing packages needs a per-app permission. Without it the user is
        // sent to the settings screen and the method returns with downloading still false, so the
        // update has to be accepted again after the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.getPackageManager().canRequestPackageInstalls()) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        // Set before the task is queued, so a second tap meanwhile is stopped by the check above.
        checker.downloading = true;
        Toast.makeText(activity, "Загружаем обновление…", Toast.LENGTH_SHORT).show();
        checker.executor.execute(new TaskRunnable(1, checker, activity, release));
    }

    public final void removeOverlay() {
        // The view is detached only from a FrameLayout parent, but the reference is cleared in
        // every case.
        if (overlayView != null && overlayView.getParent() instanceof FrameLayout) {
            ((FrameLayout) overlayView.getParent()).removeView(overlayView);
        }
        overlayView = null;
    }
}
