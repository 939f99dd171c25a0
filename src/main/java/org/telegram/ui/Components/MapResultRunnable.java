package org.telegram.ui.Components;

import java.util.HashMap;

import org.telegram.messenger.ValueReceiver;

/** Kind 1: hands the collected map to the callback on the UI thread. */
public class MapResultRunnable implements Runnable {
    public final ValueReceiver callback;
    public final HashMap map;
    public final int kind;

    public MapResultRunnable(ValueReceiver callback, HashMap map, int kind) {
        this.callback = callback;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.a(map);
    }
}
