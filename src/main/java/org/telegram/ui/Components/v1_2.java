package org.telegram.ui.Components;

import java.util.HashMap;

import org.telegram.messenger.j20;

/** Kind 1: hands the collected map to the callback on the UI thread. */
public class v1_2 implements Runnable {
    public final j20 callback;
    public final HashMap map;
    public final int kind;

    public v1_2(j20 callback, HashMap map, int kind) {
        this.callback = callback;
        this.map = map;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.a(map);
    }
}
