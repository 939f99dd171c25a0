package org.telegram.ui.Wallet;

import java.util.ArrayList;

/** A wallet request screen on the stack of open requests; onClose runs when it leaves. */
public final class NativeRequestManager {
    public static final ArrayList<NativeRequestManager> stack = new ArrayList<>();
    public Runnable onClose;

    public final void removeSelfFromStack() {
        stack.remove(this);
    }
}
