/*
 * Runs one step of a widget session's lifecycle, chosen by a kind code. Kind 0 hands a pending
 * render and status JSON, both left under the session lock, to the output layer. Kind 1 handles
 * the engine process dying and may restart it. Kinds 2 and 3 schedule a frame, and 3 also marks
 * the session as animating. Any other kind sends a scroll frame directly when throttling allows,
 * or else schedules one. It shares frameBusy, scrollActive and sessionHandle with FrameDriver,
 * which reads the same flags.
 */
package org.telegram.utils.twidget;

import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;

import helpers.DialogHelper;

public final class WidgetTask implements Runnable {
    public final int kind;
    public final WidgetSession owner;

    public WidgetTask(WidgetSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

        @Override
        public void run() {
            switch (kind) {
                case 0: { // deliver a pending render and status update
                    var s = owner;
                    WidgetGeometry render;
                    JSONObject extra;
                    synchronized (s.lock) {
                        render = s.pendingRender;
                        s.pendingRender = null;
                        extra = s.extraJson;
                        s.extraJson = null;
                        // Both values are taken and cleared together under the lock, and
                        // renderPosted is reset so the next update posts a fresh task.
                        s.renderPosted = false;
                    }
                    if (s.released) {
                        // After release the geometry is recycled instead of shown.
                        if (render != null) render.geometry.recycle();
                        break;
                    }
                    // a render whose width is off from the expected one is dropped
                    if (render != null && s.initialMode != 0) {
                        var want = s.initialMode;
                        // A width more than 1 off the expected one is discarded; with 300
                        // expected, 301 is kept and 302 dropped.
                        if (Math.abs(render.width - want) > 1) {
                            render.geometry.recycle();
                            render = null;
                            s.sizeChanged = false;
                        }
                    }
                    if (render != null) {
                        s.currentRender = render;
                        s.sizeChanged = false;
                        var output = s.outputLayer;
                        if (output != null) output.onStateUpdated(s);
                    }
                    if (extra != null) {
                        var output = s.outputLayer;
                        if (output != null) {
                            if (output.host != null) {
                                var dead = extra.optString("dead");
                                if (!TextUtils.isEmpty(dead)) {
                                    var widget = WidgetCache.getWidgetOf(output);
                                    // counted once per request generation
                                    if (widget != null && widget.retryCount != output.requestCount) {
                                        widget.retryCount = output.requestCount;
                                        widget.attempts++;
                                        widget.failed = true;
                                        FileLog.debug("widget " + output.widgetName + " stopped (" + widget.attempts + "): " + dead);
                                        WidgetCache.removeFromActive(widget);
                                        WidgetCache.flushCallbacks();
                                    }
                                }
                            }
                            // A load report with existing state just re-applies it and skips the
                            // refresh below.
                            if (extra.optBoolean("loaded") && output.lastState != null && output.session != null) {
                                output.onStateUpdated(output.session);
                                break;
                            }
                            if (output.tryRefresh() && output.widgetView != null) {
                                var pager = output.widgetView;
                                pager.owner.updateState();
                                pager.owner.invalidateView();
                            }
                        }
                    }
                    break;
                }
                case 1: { // the engine process died
                    var s = owner;
                    if (!s.released && s.sessionHandle != 0) {
                        // Zeroing the handle makes later frame callbacks return at once, and
                        // clearing frameBusy keeps it from staying stuck.
                        s.sessionHandle = 0;
                        s.frameBusy.set(false);
                        s.statusText = "Widget engine stopped";
                        var output = s.outputLayer;
                        if (output != null) {
                            // at most two restarts within a minute
                            var now = SystemClock.elapsedRealtime();
                            // The attempt count resets once more than a minute has passed since
                            // the window opened.
                            if (now - output.lastLoadTime > 60000L) {
                                output.lastLoadTime = now;
                                output.loadAttempts = 0;
                            }
                            // The post-increment lets counts 0 and 1 through and stops at 2, so
                            // there are at most two restarts per window; without updatePending the
                            // count is not touched.
                            boolean again = output.updatePending && output.loadAttempts++ < 2;
                            output.close();
                            if (output.host != null) {
                                var widget = WidgetCache.getWidgetOf(output);
                                DialogHelper.logAppended(again ? ", restarting" : "", new StringBuilder("widget ").append(output.widgetName).append(": engine process died"));
                                // With a host, restarting means detaching and reattaching the
                                // widget's content; without one, the layer is started directly.
                                if (again && widget != null && widget.textView != null && widget.textView.attached && widget.textView.content != null) {
                                    widget.textView.detachContent();
                                    widget.textView.attachContent();
                                }
                            } else if (again) {
                                output.start();
                            }
                            if (!again) output.logError("Widget engine stopped");
                        }
                    }
                    break;
                }
                case 2:
                    owner.scheduleFrame();
                    break;
                case 3: { // request an animation frame
                    var s = owner;
                    // Setting animating makes the next FrameDriver frame send updates as true.
                    s.animating.set(true);
                    s.scheduleFrame();
                    break;
                }
                default: { // frame for a pending scroll
                    var s = owner;
                    var handle = s.sessionHandle;
                    var now = System.nanoTime();
                    // Frame budget in nanoseconds, using at least 30 Hz; at 60 Hz it is 16,666,666
                    // ns, and the 9/10 gate is 14,999,999 ns.
                    var budget = (long) (1_000_000_000.0 / Math.max(30.0F, AndroidUtilities.screenRefreshRate));
                    // All checks must pass, with frameBusy claimed last; if any fails, a normal
                    // frame is scheduled instead.
                    if (!s.released && handle != 0 && s.interactive && s.scrollActive.get() && now - s.lastFrameTime >= budget * 9 / 10 && s.frameBusy.compareAndSet(false, true)) {
                        s.scrollActive.set(false);
                        s.lastFrameTime = now;
                        var manager = s.sandboxManager;
                        var animationMs = (now - s.createdAtNanos) / 1_000_000f;
                        var sandbox = manager.sessions.get(handle);
                        var run = sandbox == null ? null : sandbox.getService();
                        if (run == null) {
                            s.frameBusy.set(false);
                        } else try {
                            // Only the scroll flag is sent; the animation and resize flags stay
                            // set for the next FrameDriver frame.
                            run.requestFrame(sandbox.id, animationMs, true, false, false);
                        } catch (RemoteException e) {
                            s.frameBusy.set(false);
                            FileLog.debug("widget frame request failed: " + e);
                        }
                    } else {
                        s.scheduleFrame();
                    }
                }
            }
        }
}
