/*
 * Removes a pending office document by key when run. Mode 0 drops the map entry directly, as the
 * delayed cleanup scheduled in MenuClickListener, and other modes go through discardPending.
 */
package app.ui2;

import org.telegram.ui.koddela.KodDelaOfficeActivity;

public final class SessionTaskRunnable implements Runnable {
    public final int mode;
    public final String key;

    public SessionTaskRunnable(String key, int mode) {
        this.mode = mode;
        this.key = key;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                KodDelaOfficeActivity.pendingDocuments.remove(key);
                break;
            default:
                KodDelaOfficeActivity.discardPending(key);
                break;
        }
    }
}
