/*
 * Runs once per display frame for a widget session and asks the session's remote service to draw,
 * but only when the session is live and no request is outstanding. It consumes the session's
 * one-shot flags so each is sent only once, and it clears frameBusy itself only when the service
 * is missing or the call fails.
 */
package org.telegram.utils.twidget;

import android.os.RemoteException;
import android.view.Choreographer;

public final class FrameDriver implements Choreographer.FrameCallback {

    public final WidgetSession engine;

    public FrameDriver(WidgetSession engine) {
        this.engine = engine;
    }

        @Override
        public void doFrame(long frameTimeNanos) {
            var s = engine;
            s.frameCallbackPending = false;
            final long handle = s.sessionHandle;
            if (s.released || handle == 0 || !s.frameBusy.compareAndSet(false, true)) return;
            // Since | binds tighter than &&, both the animation and touch flags are read when
            // interactive; when not interactive, the animation flag is left set for a later frame.
            final boolean updates = s.interactive && s.animating.getAndSet(false) | s.touchActive.get();
            final boolean scrolled = s.interactive && s.scrollActive.getAndSet(false);
            if (scrolled) s.lastFrameTime = frameTimeNanos;
            final var manager = s.sandboxManager;
            final var animationMs = (frameTimeNanos - s.createdAtNanos) / 1_000_000f;
            final boolean resized = s.contentReady.getAndSet(false);
            final var sandbox = manager.sessions.get(handle);
            final var run = sandbox == null ? null : sandbox.getService();
            if (run == null) {
                s.frameBusy.set(false);
            } else try {
                run.requestFrame(sandbox.id, animationMs, scrolled, updates, resized);
            } catch (RemoteException ignored) {
                s.frameBusy.set(false);
            }
        }
}
