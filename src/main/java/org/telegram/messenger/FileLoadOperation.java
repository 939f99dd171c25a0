package org.telegram.messenger;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

/** File loads: listeners are run (weakly held) when the loads may go on, e.g. after the network came back. */
public class FileLoadOperation {
    public static final CopyOnWriteArrayList<WeakReference<Runnable>> listeners = new CopyOnWriteArrayList<>();
}
