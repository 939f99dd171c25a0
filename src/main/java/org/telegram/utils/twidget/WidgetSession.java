/*
 * Runs one widget's life against the sandbox engine, on three threads. createSession runs on a
 * worker, builds the creation data from configJson and the latest safe area, and posts the result
 * or the error to the main handler. submitFrame can be called from any thread: under lock it
 * replaces the single pending frame and posts renderRunnable once while renderPosted is set.
 * scheduleFrame asks Choreographer for one frame callback at a time. updateContent and
 * setInteractive remember their value and forward it to the engine service found by sessionHandle,
 * so a session created later still gets them.
 */
package org.telegram.utils.twidget;

import app.dispatch.TaskRunnable;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Trace;
import android.view.Choreographer;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AppLifecycle;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.WidgetsConfig;

// One widget sandbox session: creation off the UI thread, frame submission, content safe area and interactivity.
public final class WidgetSession {
    /**
     * Static, so repeated initialize calls do not add a second start callback once one is
     * registered.
     */
    public static boolean frameListenerAdded;

    public final Context appContext;
    public final String widgetType;
    public String themeJson;
    public final int cpuMultiplier;
    public final String locale;
    public final String initialData;
    public final float density;
    public int initialMode;
    public WidgetView inputLayer;
    public WidgetView outputLayer;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WidgetSandboxBackend sandboxBackend = new WidgetSandboxBackend(this);
    public final WidgetEngineManager sandboxManager = WidgetEngineManager.INSTANCE;
    /**
     * 0 means there is no engine session. Forwarding to the service is skipped then, and
     * scheduleFrame does nothing.
     */
    public volatile long sessionHandle;
    public volatile int height;
    public volatile boolean hasContent;
    public volatile boolean released;
    public volatile boolean suspended;
    public volatile boolean wideMode;
    public volatile boolean detached;
    public volatile boolean interactive;
    public volatile QueryLimiter state = new QueryLimiter(null);
    public final WidgetPermissions permissions = new WidgetPermissions(this);
    // Whether the widget takes input, as its permissions are asked: kept with interactive.
    public volatile boolean widget;
    /**
     * createSession adds the safe area to a copy of this string and leaves the field itself
     * unchanged.
     */
    public volatile String configJson = "{}";
    /**
     * The last safe area given to updateContent; an equal string is dropped, and createSession
     * sends this one with the creation data.
     */
    public volatile String lastContent;
    public final long createdAtNanos = System.nanoTime();
    public volatile boolean darkMode;
    public final AtomicBoolean contentReady = new AtomicBoolean();
    /**
     * scheduleFrame stays idle while this flag is set.
     */
    public final AtomicBoolean frameBusy = new AtomicBoolean();
    public final AtomicBoolean scrollActive = new AtomicBoolean();
    public final AtomicBoolean touchActive = new AtomicBoolean();
    public final AtomicBoolean animating = new AtomicBoolean();
    /**
     * Guards pendingRender and renderPosted between the caller of submitFrame and the main thread.
     */
    public final Object lock = new Object();
    public final WidgetTask renderRunnable = new WidgetTask(this, 0);
    public JSONObject configObject;
    public WidgetGeometry currentRender;
    public WidgetGeometry pendingRender;
    public boolean renderPosted;
    public String statusText;

    public final WidgetTask updateRunnable = new WidgetTask(this, 2);
    public final WidgetTask cleanupRunnable = new WidgetTask(this, 3);
    public final FrameDriver frameDriver = new FrameDriver(this);
    /**
     * Keeps at most one Choreographer callback outstanding; scheduleFrame returns early while it
     * is set.
     */
    public boolean frameCallbackPending;
    public long lastFrameTime;
    public boolean updateScheduled;
    public boolean cleanupScheduled;
    public final WidgetTask releaseRunnable = new WidgetTask(this, 4);
    // The newest state the widget reported, delivered with the next render.
    public JSONObject extraJson;
    // Set while a requested render is on its way.
    public boolean sizeChanged;
    public boolean pendingRelease;
    public volatile boolean recreating;
    public volatile boolean loaded;
    public volatile boolean rendered;
    public volatile boolean heightMatched;
    public volatile boolean anchorBottom;
    public final AtomicBoolean valueIsZero = new AtomicBoolean();
    public float reportedValue;
    public boolean lockX;
    public boolean lockY;
    public boolean holdTouch;

    public WidgetSession(Context context, String widgetType, String themeJson, int cpuMultiplier, String locale, String initialData) {
        new JSONObject();
        // Values outside 1..4, such as 0 or 5, are rejected before any field is assigned.
        if (cpuMultiplier < 1 || cpuMultiplier > 4) {
            throw new IllegalArgumentException("CPU multiplier must be 1..4");
        }
        this.appContext = context.getApplicationContext();
        this.widgetType = widgetType;
        this.themeJson = themeJson;
        // A plain substring check on the theme JSON: a theme containing "colorScheme":"dark" makes
        // this true.
        this.darkMode = themeJson.contains("\"dark\"");
        this.cpuMultiplier = cpuMultiplier;
        // A null locale falls back to en-US, and null initial data falls back to an empty JSON
        // object.
        this.locale = locale == null ? "en-US" : locale;
        this.initialData = initialData == null ? "{}" : initialData;
        this.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Checks account slots 0 to 3. Any activated account whose app config disables widgets turns
     * them off for initialize and createSession alike.
     */
    public static boolean isWidgetsDisabled() {
        for (int account = 0; account < 4; account++) {
            if (UserConfigStore.getInstance(account).isActivated() &&
                    ((WidgetsConfig) AccountManager.getInstance(account).appConfig.widgetState.value).disabled) {
                return true;
            }
        }
        return false;
    }

    // Warms up the sandbox unless widgets are disabled or the device is low on RAM.
    public static void initialize(Context context) {
        if (isWidgetsDisabled()) {
            return;
        }
        // A missing ActivityManager is treated like a low-RAM device, so no warm-up happens.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.isLowRamDevice()) {
            return;
        }
        try {
            WidgetEngineManager manager = WidgetEngineManager.INSTANCE;
            // Under the manager lock, the application context is stored only if none is set yet;
            // the manager is then enabled and its current config reapplied.
            synchronized (manager.lock) {
                if (manager.context == null) {
                    manager.context = context.getApplicationContext();
                }
                manager.enabled = true;
                manager.applyConfig(manager.currentConfig());
            }
        } catch (Exception e) {
            // A failed warm-up is only logged, so registering the start callback below still runs.
            FileLog.error(e);
        }
        if (!frameListenerAdded) {
            AppLifecycle application = AppLifecycle.instance;
            if (application != null) {
                frameListenerAdded = true;
                application.callbacks.add(new WidgetStartCallback(context));
            }
        }
    }

    // Queues the latest frame for the UI thread; a frame still waiting there is recycled.
    public final void submitFrame(PathData contents, ChildLayer[] children, double itemControllerWidth, int desiredWidth, int desiredHeight, float preferredHeight, float offsetX, int leadingInset, int topInset, int contentInset, StyledTextLayouts chatData) {
        // wideMode is read once, before the lock, so the geometry keeps the mode that held at call
        // time.
        final boolean wide = this.wideMode;
        synchronized (lock) {
            // After release, the incoming contents are recycled at once and nothing is posted.
            if (released) {
                contents.recycle();
                return;
            }
            // Only the newest frame is kept: if two frames arrive before the main thread runs, the
            // first one's geometry is recycled here.
            if (pendingRender != null) {
                pendingRender.geometry.recycle();
            }
            pendingRender = new WidgetGeometry(
                    contents, children, itemControllerWidth, desiredWidth,
                    desiredHeight, preferredHeight, offsetX, leadingInset, topInset, contentInset,
                    chatData, wide, this.darkMode);
            // Because of renderPosted, the handler queue holds at most one render task however
            // many frames come in.
            if (!renderPosted) {
                renderPosted = true;
                mainHandler.post(renderRunnable);
            }
        }
        // Set outside the lock, and only for frames that were accepted.
        this.height = desiredHeight;
        hasContent = true;
    }

    public final void scheduleFrame() {
        // Besides the session and release checks, a frame already in flight (frameBusy) blocks a
        // new request.
        if (released || sessionHandle == 0 || frameCallbackPending || frameBusy.get()) {
            return;
        }
        // Frames are only driven while content is pending or an interactive widget scrolls, is touched or animates.
        if (!(contentReady.get() || (interactive && (scrollActive.get() || touchActive.get() || animating.get())))) {
            return;
        }
        frameCallbackPending = true;
        Choreographer.getInstance().postFrameCallback(frameDriver);
    }

    public final void updateContent(String contentSafeArea) {
        // Null or unchanged strings are ignored, so repeating the same safe area costs no remote
        // call.
        if (released || contentSafeArea == null || contentSafeArea.equals(lastContent)) {
            return;
        }
        // Stored even without a session, so createSession can send it later.
        lastContent = contentSafeArea;
        long handle = sessionHandle;
        if (handle != 0) {
            byte[] bytes = contentSafeArea.getBytes(StandardCharsets.UTF_8);
            SessionRecord connection = sandboxManager.sessions.get(handle);
            IWidgetEngineService service = connection == null ? null : connection.getService();
            if (service != null) {
                try {
                    // A RemoteException is swallowed; lastContent already holds the new value, so
                    // the same string is not resent.
                    service.setContentSafeArea(connection.id, bytes);
                } catch (RemoteException ignored) {
                }
            }
        }
    }

    public final void setInteractive(boolean active) {
        // Setting the current value again does nothing, and neither does any call after release.
        if (released || interactive == active) {
            return;
        }
        interactive = active;
        widget = active;
        long handle = sessionHandle;
        if (handle != 0) {
            SessionRecord connection = sandboxManager.sessions.get(handle);
            IWidgetEngineService service = connection == null ? null : connection.getService();
            if (service != null) {
                try {
                    service.setInteractive(connection.id, active);
                } catch (RemoteException ignored) {
                }
            }
        }
        // Turning interaction on tries to start frames at once; turning it off schedules nothing.
        if (active) {
            scheduleFrame();
        }
    }

    public final void createSession(int mode) throws RemoteException, InterruptedException, JSONException {
        // Calling on the main thread throws, since creating the engine session blocks.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Start WidgetSandboxSession off UI");
        }
        if (isWidgetsDisabled()) {
            throw new IllegalStateException("Widgets are disabled by the app config");
        }
        // Only the first mode is recorded; later calls, even with a different mode, leave
        // initialMode unchanged.
        if (initialMode == 0) {
            initialMode = mode;
        }
        Trace.beginSection("WidgetSandbox:Create");
        long created = 0L;
        try {
            // This return sits inside try, so the finally block still ends the trace section.
            if (released) {
                return;
            }
            String safeArea = lastContent;
            String dataSession = configJson;
            // The current content safe area is passed along with the creation data.
            if (safeArea != null) {
                // For example, configJson {} with the safe area {"top":10} becomes
                // {"contentSafeArea":{"top":10}}. A safe area that is not a JSON object throws a
                // JSONException here.
                dataSession = new JSONObject(dataSession).put("contentSafeArea", new JSONObject(safeArea)).toString();
            }
            // The mode in pixels is divided by density, so 300 at density 2 is passed as 150.
            created = sandboxManager.createWidget(appContext, widgetType, themeJson, (float) mode / density, density, cpuMultiplier, locale, initialData, dataSession, LocaleController.getString(2131742800, null), interactive, sandboxBackend);
            final String theme = themeJson;
            // The new handle is handed to the main thread together with the theme and safe area
            // used to create it.
            mainHandler.post(new TaskRunnable(this, created, mode, theme, safeArea));
        } catch (Exception error) {
            // A non-zero handle means the engine made a session before the failure. It is passed
            // to WidgetActionTask on the shared executor rather than left open.
            if (created != 0) {
                WidgetExecutors.executor.execute(new WidgetActionTask(this, created, 0));
            }
            // The error is posted to the main thread and also rethrown to the worker that called
            // this method.
            mainHandler.post(new WidgetTask2(5, this, error));
            throw error;
        } finally {
            Trace.endSection();
        }
    }

    // Which scroll directions the widget keeps for itself and whether it holds the touch; the
    // cell showing it reads these before letting its list scroll.
    public final void setTouchLock(boolean lockX, boolean lockY, boolean hold) {
        this.lockX = lockX;
        this.lockY = lockY;
        this.holdTouch = hold;
    }

    // A number the widget reports about itself; the cell reads it with the widget's state.
    public final void onNumberReported(float value) {
        reportedValue = value;
        WidgetView output = outputLayer;
        // The cell is told only while the session is live and the output layer has a widget view.
        if (!released && output != null && output.widgetView != null) {
            output.widgetView.owner.updateState();
        }
    }
}
