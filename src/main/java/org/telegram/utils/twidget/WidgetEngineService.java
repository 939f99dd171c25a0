/*
 * Hosts the widget engine as a bound Android service and prepares the script bundles it runs.
 * onCreate fails fast when the native library is absent, then installs the native seccomp filter
 * and logs startup timings. loadBundles reads a manifest of SHA-256 checksums and asset names,
 * verifies each asset, passes the known ones to the native side and caches a version string made
 * from the manifest, so later calls return at once. isSandboxProcess tells the engine process
 * apart by the isolated flag or the process name.
 */
package org.telegram.utils.twidget;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.events.PoolThreadFactory;

public final class WidgetEngineService extends Service {

    /**
     * Cached process name; an empty string is cached when /proc cannot be read, which makes the
     * check below false.
     */
    public static volatile String processName;
    public static String bundleVersion;

    public static final ExecutorService executor =
        Executors.newSingleThreadExecutor(new PoolThreadFactory(6));

    private static native int installSeccomp(boolean debug);

    // True when running in the isolated widget engine process.
    public static boolean isSandboxProcess() {
        if (Build.VERSION.SDK_INT >= 28 && Process.isIsolated()) return true;
        var name = processName;
        if (name == null) {
            name = "";
            try (var in = new FileInputStream("/proc/self/cmdline")) {
                var buf = new byte[256];
                var n = in.read(buf);
                var len = 0;
                // The name ends at the first NUL byte; a read result of -1 at end of stream is
                // clamped to 0, giving an empty name.
                while (len < Math.max(0, n) && buf[len] != 0) { len++; }
                name = new String(buf, 0, len, UTF_8);
            } catch (Exception ignored) {
            }
            processName = name;
        }
        return name.contains(":widgets");
    }

    public final WidgetEngineBinder binder = new WidgetEngineBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        var t0 = SystemClock.uptimeMillis();
        if (!WidgetSandboxNative.available()) {
            throw new IllegalStateException("libtwidget is missing");
        }
        var libMs = SystemClock.uptimeMillis() - t0;
        installSeccomp(false);
        var totalMs = SystemClock.uptimeMillis() - t0;
        // Below API 24 the process start time is unavailable, so -1 is logged.
        var uptimeMs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? t0 - Process.getStartUptimeMillis() : -1L;
        Log.i("WidgetEngine", "engine up: " + uptimeMs + " ms from fork to onCreate, library " + libMs + " ms, seccomp " + (totalMs - libMs) + " ms");
    }

    public static String loadBundles(AssetManager assets) {
        synchronized (WidgetEngineService.class) {
            // A set version means the bundles are already registered; after a failure it stays
            // null and the next call retries.
            if (bundleVersion != null) {
                return bundleVersion;
            }
            try {
                String manifest;
                try (var stream = assets.open("WidgetSandbox/" + "manifest.txt")) {
                    ExecutorService pool = WidgetExecutors.executor;
                    var buffer = new ByteArrayOutputStream();
                    var chunk = new byte[16384];
                    int read;
                    while ((read = stream.read(chunk)) != -1) {
                        buffer.write(chunk, 0, read);
                    }
                    manifest = new String(buffer.toByteArray(), UTF_8);
                }
                byte[] urls = null, m5 = null, median = null, hls = null, x85 = null;
                for (var entry : manifest.split("\n")) {
                    if (entry.isEmpty()) continue;
                    // Each manifest line is a hex digest, a space, then an asset name; a line
                    // without a space makes parts[1] throw, and that RuntimeException is rethrown
                    // unchanged.
                    var parts = entry.split(" ", 2);
                    var asset = readAsset(assets, parts[1]);
                    var builder = new StringBuilder();
                    for (var digest : MessageDigest.getInstance("SHA-256").digest(asset)) {
                        builder.append(String.format("%02x", digest & 0xff));
                    }
                    if (!parts[0].equals(builder.toString())) {
                        throw new IllegalStateException("Bundle checksum mismatch: " + parts[1]);
                    }
                    // Names not listed here are still verified but not kept.
                    switch (parts[1]) {
                        case "sandbox-bundle.js" -> urls = asset;
                        case "validator-bundle.js" -> m5 = asset;
                        case "renderer-bundle.js" -> median = asset;
                        case "sandbox-bundle.qbc" -> hls = asset;
                        case "validator-bundle.qbc" -> x85 = asset;
                    }
                }
                // Only urls and m5 are required; the other three may still be null when passed to
                // registerResources.
                if (urls == null || m5 == null) throw new IllegalStateException("Widget bundles are missing");
                // The version is derived from the manifest's checksum
                var manifestDigest = MessageDigest.getInstance("SHA-256").digest(manifest.getBytes(UTF_8));
                var builder = new StringBuilder("assets:");
                // Only the first 12 digest bytes are used, so the version is "assets:" plus 24 hex
                // digits, 31 characters in all.
                for (var i = 0; i < 12; i++) {
                    builder.append(String.format("%02x", manifestDigest[i] & 0xff));
                }
                WidgetSandboxNative.registerResources(builder.toString().getBytes(UTF_8), urls, m5, median, hls, x85);
                return bundleVersion = builder.toString();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // Checked exceptions, such as a missing digest algorithm or an IOException
                // rethrown by readAsset, are wrapped in IllegalStateException.
                throw new IllegalStateException("Widget bundles: " + e);
            }
        }
    }

    public static byte[] readAsset(AssetManager assets, String name) {
        // Names with ".." or a leading slash are rejected, so reads stay under the WidgetJS asset
        // folder.
        if (name.contains("..") || name.startsWith("/")) {
            throw new IllegalArgumentException("Invalid bundle path");
        }
        try (var stream = assets.open("WidgetSandbox/WidgetJS/" + name)) {
            var buffer = new ByteArrayOutputStream();
            var chunk = new byte[16384];
            int read;
            while ((read = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, read);
            }
            return buffer.toByteArray();
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is; the
        // return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
