/*
 * Drives one widget instance on the host side: it keeps the widget's data, context, theme, width
 * and insets, starts a WidgetSession with them and forwards later changes, touches and callback
 * results to the engine service found through the session handle. start builds the session and
 * hands it to WidgetExecutors; until a session has a live non-zero handle, setters only store
 * values for the next start. Render results return through onStateUpdated, which resizes and
 * redraws the cell and stores sizes through WidgetCache. close releases the session, keeps its
 * last geometry and lets start run again.
 */
package org.telegram.utils.twidget;

import android.content.Context;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.Choreographer;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.json.JSONObject;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.SaveWidgetSizeTask;
import org.telegram.ui.Components.WidgetCell;
import org.telegram.ui.Components.WidgetFrameView;
import org.telegram.ui.Components.WidgetViewDelegate;

import app.stub.StubCallbacks;

public final class WidgetView {

    public StubCallbacks host;
    public WidgetSession session;

    /**
     * Spliced unquoted into the config JSON by start, so each must hold valid JSON text.
     */
    public String data = "{}";
    public String context = "{}";

    /**
     * Written inside the synchronized updateBounds but read without the lock by start; volatile
     * makes the latest string visible.
     */
    public volatile String bounds;
    public boolean darkMode;
    public String colorScheme;
    public String language;
    public String localData;

    /**
     * Set by start and cleared only by close, so start builds at most one session between closes.
     */
    public boolean updatePending;
    public final Context appContext;
    public final String widgetName;
    public final String widgetId;
    public final int mode;
    public int width;
    public int maxSize;
    public boolean isDark;
    /**
     * Width in pixels of the last render adopted by onStateUpdated; maxSize holds its height,
     * never below 1.
     */
    public int lastFrame;
    /**
     * Geometry kept by close; while a new session is not suspended, onStateUpdated ignores its
     * renders and currentState returns this one if its width still matches.
     */
    public WidgetGeometry lastState;
    public WidgetViewDelegate widgetView;
    public boolean paused;
    public boolean enabled;
    public boolean cornerLeft;
    public boolean bottomVisible;
    /**
     * start increments requestCount and tryRefresh copies it into handledRequest, so tryRefresh
     * succeeds once per start.
     */
    public int requestCount;
    public int handledRequest;
    public boolean needsSync;
    public int loadAttempts;
    public long lastLoadTime;
    // Set while the widget asks for live public data (signal kind 14).
    public boolean pendingRelease;

    /**
     * Keeps the application context instead of the one passed in, so the view does not hold on to
     * it; mode is fixed at 1.
     */
    public WidgetView(Context context, String widgetName, String widgetId) {
        appContext = context.getApplicationContext();
        this.widgetName = widgetName;
        this.widgetId = widgetId;
        
        darkMode = false;
        mode = 1;
    }

    public final void start() {
        if (updatePending) return;
        if (WidgetSession.isWidgetsDisabled()) return;
        updatePending = true;

        // An existing session is only flagged through pendingRelease; no new one is made.
        if (session != null) {
            session.pendingRelease = true;
            return;
        }

        WidgetSession s;
        // With no stored theme, language or local data the theme comes from darkMode, e.g. true
        // gives {"colorScheme":"dark"}; a stored colorScheme below is passed verbatim.
        if (colorScheme == null && language == null && localData == null) {
            s = new WidgetSession(appContext, widgetId,
                "{\"colorScheme\":\"" + (darkMode ? "dark" : "light") + "\"}",
                mode, null, null);
        } else {
            s = new WidgetSession(appContext, widgetId,
                colorScheme != null ? colorScheme : "{\"colorScheme\":\"" + (darkMode ? "dark" : "light") + "\"}",
                mode, language, localData);
        }

        // Combine data and context into one config JSON
        String cfg = "{\"data\":" + data + ",\"context\":" + context + "}";
        if (cfg != null) {
            s.configJson = cfg;
            try {
                // With the defaults the config is {"data":{},"context":{}}; if either part is not
                // valid JSON the parse fails and the limiter gets no context.
                JSONObject o = new JSONObject(cfg);
                s.state = new QueryLimiter(o.optJSONObject("context"));
            } catch (Exception e) {
                s.state = new QueryLimiter(null);
            }
        }
        s.updateContent(bounds);
        s.outputLayer = this;
        s.inputLayer = this;
        // Input reaches the widget only while enabled and not paused; setEnabled keeps this in
        // step.
        s.setInteractive(enabled && !paused);
        session = s;
        requestCount++;

        // Width is read on the calling thread and handed to CallbackRunnable on the shared
        // executor.
        int w = width;
        WidgetExecutors.executor.execute(new CallbackRunnable(s, w));
    }

    /**
     * flags 0 counts as a user tap, and only then, if the limiter saw a user-initiated query, is
     * lastWalletQuery stamped; both limiter flags are cleared on every call under the lock
     * dispatchMotion also takes. The result goes out as UTF-8 bytes, or null.
     */
    public final void sendPayload(int flags, String payloadJson, long callbackId) {
        WidgetSession s = session;
        if (s != null) {
            QueryLimiter limiter = s.state;
            boolean isUserTapped = flags == 0;
            synchronized (limiter) {
                if (limiter.userInitiated && isUserTapped) {
                    limiter.lastWalletQuery = SystemClock.elapsedRealtime();
                }
                limiter.userInitiated = false;
                limiter.inFlight = false;
            }
            long sh = s.sessionHandle;
            // A released session, zero handle, missing record or missing service means the call is
            // dropped; each forwarding method here checks these, and RemoteException is swallowed.
            if (!s.released && sh != 0) {
                WidgetEngineManager mgr = s.sandboxManager;
                byte[] payload = payloadJson == null ? null : payloadJson.getBytes(StandardCharsets.UTF_8);
                SessionRecord ctx = mgr.sessions.get(sh);
                IWidgetEngineService api = ctx != null ? ctx.getService() : null;
                if (api != null) {
                    try {
                        api.sendCallbackResult(ctx.id, callbackId, flags, payload);
                    } catch (RemoteException ignored) {}
                }
            }
        }
    }

    /**
     * Requests a render unless one is already requested (sizeChanged) or the current render is
     * valid and within 1 pixel of initialMode, or initialMode is 0; e.g. 719 against 720 matches.
     * sizeChanged is set first so repeated calls send once.
     */
    public final void detachFrame() {
        WidgetSession s = session;
        if (s == null || s.released) return;
        long sh = s.sessionHandle;
        if (sh == 0 || s.sizeChanged) return;
        WidgetGeometry c = s.currentRender;
        if (c != null) {
            int exp = s.initialMode;
            if (exp == 0 || Math.abs(c.width - exp) <= 1) {
                if (c.isValid()) return;
            }
        }
        s.sizeChanged = true;
        WidgetEngineManager mgr = s.sandboxManager;
        SessionRecord ctx2 = mgr.sessions.get(sh);
        IWidgetEngineService api2 = ctx2 == null ? null : ctx2.getService();
        if (api2 != null) {
            try {
                api2.requestRender(ctx2.id);
            } catch (RemoteException ignored) {}
        }
    }

    /**
     * Returns the session's render when nothing is saved or the session is suspended, else
     * lastState if within 1 pixel of the view width (1079 against 1080), else the render, else
     * lastState, which may be null.
     */
    public final WidgetGeometry currentState() {
        WidgetSession s = session;
        WidgetGeometry c = s == null ? null : s.currentRender;
        if (c != null && (lastState == null || s.suspended)) return c;
        WidgetGeometry l = lastState;
        if (l != null && Math.abs(l.width - width) <= 1) return lastState;
        if (c != null) return c;
        return lastState;
    }

    public final void onTouch(float x, float y, int action, int actionIndex) {
        WidgetSession s = session;
        if (s != null) {
            long sh = s.sessionHandle;
            if (!s.released && sh != 0) {
                WidgetEngineManager mgr = s.sandboxManager;
                SessionRecord ctx = mgr.sessions.get(sh);
                IWidgetEngineService api = ctx == null ? null : ctx.getService();
                if (api != null) {
                    try {
                        api.sendTouch(ctx.id, action, x, y, actionIndex);
                    } catch (RemoteException ignored) {}
                }
            }
        }
    }

    /**
     * True at most once per start, on the first call finding the render ready or the session
     * recreating; with host set it also removes this widget's media from WidgetCache's active set.
     */
    public final boolean tryRefresh() {
        if (handledRequest != requestCount) {
            WidgetSession s = session;
            if (s != null) {
                WidgetGeometry c = s.currentRender;
                if (c != null && (c.ready || s.recreating)) {
                    handledRequest = requestCount;
                    if (host != null) {
                        WidgetCache.ensureLoaded();
                        WidgetMessageMedia wm = WidgetCache.getWidgetOf(this);
                        if (wm != null) WidgetCache.removeFromActive(wm);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public final void logError(String message) {
        StubCallbacks local = host;
        String text = "widget " + widgetName + ": " + message;
        if (local != null) FileLog.debug(text);
        WidgetViewDelegate view = widgetView;
        if (view != null) view.cell.redraw();
    }

    public final void onStateUpdated(WidgetSession s) {
        // Updates from any session other than the current one, such as a closed one, are ignored.
        if (s != session) return;
        WidgetGeometry c = s.currentRender;
        if (c != null) {
            if (lastState != null && !s.suspended) {
                return;
            } else {
                lastState = null;

                lastFrame = c.width;
                // A mirrorY flip or a height change decides whether the size is stored below; a
                // height change also relayouts the cell.
                boolean needsDarkFilter = c.mirrorY != isDark;
                isDark = c.mirrorY;
                int newSize = Math.max(1, c.height);
                boolean flush = newSize != maxSize;
                maxSize = newSize;

                WidgetViewDelegate v = widgetView;
                if (v != null) {
                    WidgetCell canvas = v.cell;
                    if (flush) canvas.requestRelayout();
                    canvas.redraw();
                }

                if ((flush || needsDarkFilter) && host != null) {
                    WidgetMessageMedia wm = WidgetCache.getWidgetOf(this);
                    if (wm != null) {
                        if (maxSize > 0) {
                            int renderedWidthDp = WidgetCache.pxToDp(lastFrame);
                            // Sizes are stored in dp with height clamped between 50 and 600, e.g.
                            // 700 becomes 600; they are saved only for a positive width, a media
                            // with no height that is not restricted, and when the size cache
                            // reports an update. The flag sent is isDark as 1 or 0.
                            int renderedHeightDp = Math.max(50, Math.min(600, WidgetCache.pxToDp(maxSize)));
                            boolean isLightTheme = isDark ? true : false;
                            int wW = renderedWidthDp;
                            int wH = renderedHeightDp;
                            if (wW > 0 && wm.height == 0 && !wm.restricted) {
                                if (WidgetCache.getSizeCache(wm.cacheKey()).update(wW, wH, isLightTheme)) {
                                    AccountMessageHub acct = AccountMessageHub.getInstance(wm.accountId);
                                    long chatId = wm.chatId;
                                    int widgetId = wm.widgetIndex;
                                    acct.queue.postRunnable(new SaveWidgetSizeTask(acct, chatId, widgetId, wW, wH, isLightTheme ? 1 : 0, 1));
                                }
                            }
                            WidgetFrameView frameView = wm.frameView;
                            if (frameView != null) {
                                frameView.onFrameEvent("frame off screen");
                            }
                        }
                    }
                }

                // A first successful tryRefresh also relayouts the cell, unless a height change
                // already did.
                if (tryRefresh() && !flush) {
                    v = widgetView;
                    if (v != null) {
                        WidgetCell canvas = v.cell;
                        canvas.requestRelayout();
                        canvas.redraw();
                    }
                }
            }
        }
    }

    /**
     * Merges value under storageType into the JSON that WidgetCache keeps for this widget's cache
     * key, creating it when absent, then copies the merged text and current language tag onto the
     * sandboxRef of each cached widget sharing the key.
     */
    public final void saveData(String storageType, JSONObject value) {
        if (host != null) {
            WidgetMessageMedia wm = WidgetCache.getWidgetOf(this);
            if (wm == null) return;
            String key = wm.cacheKey();
            JSONObject existing = (JSONObject) WidgetCache.localData.get(key);
            if (existing == null) {
                existing = new JSONObject();
            }
            try {
                existing.put(storageType, value);
            } catch (Exception ignored) {}
            WidgetCache.localData.put(key, existing);
            // Update other widgets that share this cache key
            for (WidgetMessageMedia other : WidgetCache.widgets.values()) {
                if (other.sandboxRef == null) continue;
                if (key.equals(other.cacheKey())) {
                    String lang = null;
                    try {
                        lang = LocaleController.getInstance().currentLocale.toLanguageTag();
                    } catch (Exception ignored) {}
                    String localStr = existing.toString();
                    other.sandboxRef.language = lang;
                    other.sandboxRef.localData = localStr;
                }
            }
            // Local saves are debounced: each cancels and reposts refreshTask, so a burst triggers
            // one run 1000 ms after the last.
            if ("local".equals(storageType)) {
                WidgetCache.pendingSaves.put(key, wm);
                AndroidUtilities.cancelRunOnUIThread(WidgetCache.refreshTask);
                AndroidUtilities.runOnUIThread(WidgetCache.refreshTask, 1000);
            }
        }
    }

    /**
     * Null or unchanged data is ignored; otherwise it is stored for the next start and sent to a
     * live session.
     */
    public final void setData(String d) {
        if (d == null || d.equals(data)) return;
        data = d;
        WidgetSession s = session;
        if (s != null) {
            long sh = s.sessionHandle;
            if (!s.released) {
                if (sh != 0) {
                    WidgetEngineManager mgr = s.sandboxManager;
                    byte[] d_b = d.getBytes(StandardCharsets.UTF_8);
                    SessionRecord ctx = mgr.sessions.get(sh);
                    IWidgetEngineService api = ctx == null ? null : ctx.getService();
                    if (api != null) {
                        try {
                            api.setData(ctx.id, d_b);
                        } catch (RemoteException ignored) {}
                    }
                }
            }
        }
    }

    /**
     * Recomputes only when corner is set, cornerLeft was not, or bottomVisible flips with top
     * crossing zero. top becomes the bottom inset and right cornerRight, e.g. 12.5 and 8 give
     * 12.50 and 8.00; Locale.US keeps a dot as decimal separator so the JSON stays valid.
     * WidgetTask3 is posted only when the string changed.
     */
    public final synchronized void updateBounds(float top, float right, boolean corner) {
        boolean vis = top > 0;
        if (corner || !cornerLeft || vis != bottomVisible) {
            cornerLeft = corner;
            bottomVisible = vis;
            String json = String.format(Locale.US,
                "{\"top\":0,\"right\":0,\"bottom\":%.2f,\"left\":0,\"cornerLeft\":0,\"cornerRight\":%.2f}",
                top, right);
            if (!json.equals(bounds)) {
                bounds = json;
                AndroidUtilities.runOnUIThread(new WidgetTask3(this, 3));
            }
        }
    }

    /**
     * darkMode follows whether the text contains "dark" in quotes; the theme is sent only when it
     * differs from s.themeJson, the last one recorded on the session.
     */
    public final void setColorScheme(String themeJson) {
        if (themeJson == null || themeJson.equals(colorScheme)) return;
        colorScheme = themeJson;
        darkMode = themeJson.contains("\"dark\"");
        WidgetSession s = session;
        if (s != null) {
            long sh = s.sessionHandle;
            if (!s.released) {
                // s.themeJson holds the last theme sent, so the same theme is not sent twice.
                if (!themeJson.equals(s.themeJson)) {
                    s.themeJson = themeJson;
                    themeJson.contains("\"dark\"");
                    if (sh != 0) {
                        WidgetEngineManager mgr = s.sandboxManager;
                        byte[] theme = themeJson.getBytes(StandardCharsets.UTF_8);
                        SessionRecord ctx = mgr.sessions.get(sh);
                        IWidgetEngineService api = ctx == null ? null : ctx.getService();
                        if (api != null) {
                            try {
                                api.setTheme(ctx.id, theme);
                            } catch (RemoteException ignored) {}
                        }
                    }
                }
            }
        }
    }

    public final void setEnabled(boolean v) {
        enabled = v;
        WidgetSession s = session;
        if (s != null) {
            s.setInteractive(v && !paused);
        }
    }

    /**
     * Ignores non-positive or unchanged widths; on an unreleased session a new width also updates
     * initialMode, which detachFrame compares against, and is sent in dp, e.g. 1080 pixels at
     * density 2.75 gives about 392.7.
     */
    public final void setWidth(int w) {
        if (w <= 0 || w == width) return;
        width = w;
        WidgetSession s = session;
        if (s != null) {
            if (w > 0) {
                if (w != s.initialMode) {
                    if (!s.released) {
                        s.initialMode = w;
                        long sh = s.sessionHandle;
                        if (sh != 0) {
                            WidgetEngineManager mgr = s.sandboxManager;
                            float dp = w / s.density;
                            SessionRecord ctx = mgr.sessions.get(sh);
                            IWidgetEngineService api = ctx == null ? null : ctx.getService();
                            if (api != null) {
                                try {
                                    api.setWidth(ctx.id, dp);
                                } catch (RemoteException ignored) {}
                            }
                        }
                    }
                }
            }
        }
    }

    public final void dispatchMotion(int action, float x, float y, int pointerIndex, boolean hasMove, boolean interacted, int firstPointer, int phase) {
        WidgetSession s = session;
        if (s != null) {
            // Action 0 on an interactive session bumps the limiter's maxCount and restarts
            // windowStart under the lock sendPayload uses.
            if (action == 0 && s.interactive) {
                QueryLimiter limiter = s.state;
                synchronized (limiter) {
                    limiter.maxCount++;
                    limiter.windowStart = SystemClock.elapsedRealtime();
                }
            }
            long sh = s.sessionHandle;
            if (!s.released && sh != 0) {
                WidgetEngineManager mgr = s.sandboxManager;
                SessionRecord ctx = mgr.sessions.get(sh);
                IWidgetEngineService api = ctx == null ? null : ctx.getService();
                if (api != null) {
                    try {
                        api.sendMotion(ctx.id, action, x, y, pointerIndex, hasMove, interacted, firstPointer, phase);
                    } catch (RemoteException ignored) {}
                }
            }
        }
    }

    /**
     * Clears updatePending so start can run again, and keeps the current geometry in lastState so
     * it stays shown until a new session takes over.
     */
    public final void close() {
        updatePending = false;
        if (session != null) {
            WidgetGeometry c = currentState();
            if (c != null) {
                lastState = c;
            }
            WidgetSession s = session;
            if (!s.released) {
                // released is set first so the forwarding methods stop using the session; the
                // output layer, posted runnables and pending frame callback are then removed.
                s.released = true;
                s.outputLayer = null;
                s.mainHandler.removeCallbacks(s.updateRunnable);
                s.mainHandler.removeCallbacks(s.renderRunnable);
                s.mainHandler.removeCallbacks(s.cleanupRunnable);
                if (s.frameCallbackPending) {
                    Choreographer.getInstance().removeFrameCallback(s.frameDriver);
                }
                s.frameCallbackPending = false;

                // Under the session lock a queued render's geometry is recycled and the queued
                // render and extra JSON dropped.
                synchronized (s.lock) {
                    WidgetGeometry pend = s.pendingRender;
                    if (pend != null) {
                        pend.geometry.recycle();
                    }
                    s.pendingRender = null;
                    s.extraJson = null;
                }

                long sh = s.sessionHandle;
                // The handle is zeroed before the old value goes to WidgetActionTask on the
                // executor, so no later call reaches the engine with it.
                s.sessionHandle = 0;
                if (sh != 0) {
                    WidgetExecutors.executor.execute(new WidgetActionTask(s, sh, 0));
                }
            }
            session = null;
            // needsSync is one-shot: cleared here, with a WidgetCache sync requested only when
            // host is set.
            if (needsSync) {
                needsSync = false;
                if (host != null) {
                    WidgetCache.syncRequests();
                }
            }
        }
    }
}
