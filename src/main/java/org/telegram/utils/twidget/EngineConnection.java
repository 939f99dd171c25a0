package org.telegram.utils.twidget;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The binding to the widget engine service. service is set while the engine is connected, and
 * every new connection of the engine starts a new generation. Changed under host.lock.
 */
public final class EngineConnection implements ServiceConnection {
    public final WidgetEngineManager host;
    public final WidgetTask3 unbindTask = new WidgetTask3(this, 2);
    public volatile IWidgetEngineService service;
    public int generation;
    public int refCount;
    public boolean bound;
    public boolean suspended;

    public EngineConnection(WidgetEngineManager host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        synchronized (host.lock) {
            generation++;
            service = binder instanceof IWidgetEngineService ? (IWidgetEngineService) binder : null;
            // createWidget waits on the lock until the engine is there.
            host.lock.notifyAll();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The engine process went away: its sessions are closed and restarted by their views.
        final int lost;
        synchronized (host.lock) {
            lost = generation;
            service = null;
        }
        host.closeSessions(this, lost);
    }

    @Override
    public void onBindingDied(ComponentName name) {
        onServiceDisconnected(name);
    }

    @Override
    public void onNullBinding(ComponentName name) {
        synchronized (host.lock) {
            host.disconnect(this);
            host.lock.notifyAll();
        }
    }
}
