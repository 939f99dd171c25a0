/*
 * Keeps one bound connection to WidgetEngineService shared by every widget created here and counts
 * references to it. createWidget binds or reuses the connection, waits for its service, asks the
 * service to create the widget outside lock, and stores the result under a locally issued id; each
 * stored session holds one reference, which closeSessions gives back. When the count falls to
 * zero, releaseConnection schedules the connection's unbindTask 30 seconds later, and the next
 * createWidget cancels it. suspend takes one extra reference and pauses the service.
 */
package org.telegram.utils.twidget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.telegram.messenger.BuildVars;

public final class WidgetEngineManager extends WidgetEngineBase {

    public static final WidgetEngineManager INSTANCE = new WidgetEngineManager();

    /**
     * Held by createWidget and closeSessions around connection and reference-count changes, and
     * waited on while the service starts.
     */
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the id createWidget returns, starting at 1; the engine's own handle is kept in the
     * record's id.
     */
    public final ConcurrentHashMap<Long, SessionRecord> sessions = new ConcurrentHashMap<>();
    public final AtomicLong nextId = new AtomicLong();

    public Context context;
    public EngineConnection connection;
    public boolean paused;

    public long createWidget(
            Context context,
            String senderId,
            String senderName,
            float width,
            float height,
            int density,
            String vars,
            String accounts,
            String contentBase64,
            String displayMode,
            boolean darkTheme,
            WidgetSandboxBackend backend) throws RemoteException, InterruptedException {
        final EngineConnection connection;
        final int generation;
        final IWidgetEngineService service;
        final boolean startedEngine;
        final long connectStarted = SystemClock.uptimeMillis();
        synchronized (lock) {
            if (this.context == null) {
                this.context = context.getApplicationContext();
            }
            connection = obtainConnection();
            // A pending delayed unbind is cancelled, so a connection whose last widget closed less
            // than 30 seconds ago is reused.
            handler.removeCallbacks(connection.unbindTask);
            startedEngine = connection.service == null;
            // This reference belongs to the new session; each failure path below gives it back
            // through releaseConnection.
            connection.refCount++;
            try {
                // wait can return early, so the loop re-checks the service and the time left
                // against a 10-second deadline; the <= 0 check matters because wait(0) would block
                // with no timeout.
                final long startupDeadline = SystemClock.elapsedRealtime() + 10_000L;
                while (connection.service == null) {
                    final long wait = startupDeadline - SystemClock.elapsedRealtime();
                    if (wait <= 0L) {
                        // The thrown exception is caught below, which also releases the reference
                        // taken above; an InterruptedException from wait takes the same path.
                        disconnect(connection);
                        throw new IllegalStateException("Widget engine did not start");
                    }
                    lock.wait(wait);
                }
                generation = connection.generation;
                service = connection.service;
            } catch (Exception exception) {
                releaseConnection(connection);
                throw exception;
            }
        }
        final long connectDuration = SystemClock.uptimeMillis() - connectStarted;
        final SessionRecord session = new SessionRecord(this, connection, generation, backend);
        final long handle;
        try {
            service.configure(false, false, null);
            final java.nio.charset.Charset utf8 = StandardCharsets.UTF_8;
            handle = service.createWidget(
                    senderId.getBytes(utf8),
                    senderName.getBytes(utf8),
                    width,
                    height,
                    density,
                    vars.getBytes(utf8),
                    accounts.getBytes(utf8),
                    contentBase64.getBytes(utf8),
                    displayMode.getBytes(utf8),
                    darkTheme,
                    session);
        } catch (Exception exception) {
            synchronized (lock) {
                releaseConnection(connection);
            }
            throw exception;
        }
        session.id = handle;
        if (BuildVars.LOGS_ENABLED) {
            Log.d("WidgetEngine", "create " + (SystemClock.uptimeMillis() - connectStarted) + " ms" + (startedEngine ? " (engine started: " + connectDuration + " ms to bind)" : ""));
        }
        final long id = nextId.incrementAndGet();
        // The session is stored before the check below, so closeSessions finds and closes it too
        // if the engine went away meanwhile.
        sessions.put(id, session);
        synchronized (lock) {
            // The engine went away while the widget was being created.
            if (connection.generation != generation || connection.service == null) {
                closeSessions(connection, generation);
            }
        }
        return id;
    }

    /**
     * Returns the current connection or binds a new one; context must already be set, and when
     * paused is set the new connection is suspended at once.
     */
    public EngineConnection obtainConnection() {
        if (connection != null) {
            return connection;
        }
        final EngineConnection next = new EngineConnection(this);
        final Intent service = new Intent(context, WidgetEngineService.class);
        if (!context.bindService(service, next, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT)) {
            context.unbindService(next);
            throw new IllegalStateException("Widget engine service is unavailable");
        }
        next.bound = true;
        connection = next;
        if (paused) {
            suspend(next);
        }
        return next;
    }

    public void disconnect(EngineConnection owner) {
        // Repeated calls are harmless: after the first, bound is false and only service is cleared
        // again.
        owner.service = null;
        if (owner.bound) {
            owner.bound = false;
            handler.removeCallbacks(owner.unbindTask);
            if (connection == owner) {
                connection = null;
            }
            try {
                context.unbindService(owner);
            } catch (IllegalArgumentException ignore) {
            }
        }
    }

    public void suspend(EngineConnection owner) {
        // The suspended flag makes this run once per connection; its extra reference keeps the
        // count above zero, so sessions closing cannot schedule an unbind.
        if (!owner.suspended) {
            owner.suspended = true;
            owner.refCount++;
            handler.removeCallbacks(owner.unbindTask);
            final IWidgetEngineService service = owner.service;
            if (service != null) {
                try {
                    service.pause();
                } catch (RemoteException ignore) {
                }
            }
        }
    }

    public void closeSessions(EngineConnection owner, int generation) {
        final ArrayList<SessionRecord> closing = new ArrayList<>();
        synchronized (lock) {
            // Each matching session gives back the reference it took in createWidget; sessions of
            // other generations or connections stay.
            for (final Iterator<Map.Entry<Long, SessionRecord>> iterator = sessions.entrySet().iterator(); iterator.hasNext(); ) {
                final SessionRecord value = iterator.next().getValue();
                if (value.connection == owner && value.generation == generation) {
                    closing.add(value);
                    iterator.remove();
                    releaseConnection(owner);
                }
            }
            if (owner.generation == generation) {
                disconnect(owner);
            }
        }
        for (SessionRecord closingSession : closing) {
            final WidgetSession sandboxSession = closingSession.backend.session();
            sandboxSession.mainHandler.post(new WidgetTask(sandboxSession, 1));
        }
    }

    public void releaseConnection(EngineConnection owner) {
        final WidgetTask3 unbind = owner.unbindTask;
        // The task is removed before being posted again, so each release that reaches zero or
        // below restarts one 30-second delay instead of queuing another.
        if (--owner.refCount > 0) {
            return;
        }
        handler.removeCallbacks(unbind);
        handler.postDelayed(unbind, 30_000L);
    }
}
