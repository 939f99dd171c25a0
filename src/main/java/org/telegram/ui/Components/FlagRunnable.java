package org.telegram.ui.Components;

import org.telegram.utils.twidget.WidgetSession;

/** Kind 2: applies, on the UI thread, which scroll directions a widget keeps for itself and whether it holds the touch. */
public class FlagRunnable implements Runnable {
    public final WidgetSession owner;
    public final boolean lockX;
    public final boolean lockY;
    public final boolean hold;
    public final int kind;

    public FlagRunnable(WidgetSession owner, boolean lockX, boolean lockY, boolean hold, int kind) {
        this.owner = owner;
        this.lockX = lockX;
        this.lockY = lockY;
        this.hold = hold;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.setTouchLock(lockX, lockY, hold);
    }
}
