/*
 * Runs work for an AnimatedTile: mode 0 advances it one step through AnimatedTile.tick, and any
 * other mode runs and clears its endAction.
 */
package org.telegram.ui.Wallet;

public final class RunnableDispatcher implements Runnable {
    public final int mode;
    public final AnimatedTile target;

    public RunnableDispatcher(AnimatedTile target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AnimatedTile.tick(this.target);
                return;
            }
            default: {
                AnimatedTile _this = this.target;
                Runnable callback = _this.endAction;
                // Cleared before it runs, so the action fires at most once from here and can
                // itself set a new endAction.
                _this.endAction = null;
                if (callback != null) {
                    callback.run();
                }
                return;
            }
        }
    }
}
