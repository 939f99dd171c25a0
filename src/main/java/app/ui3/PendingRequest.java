package app.ui3;

import org.telegram.messenger.AndroidUtilities;

/**
 * Ticks once a second while the boosts sheet is open, so the rows' expiry times stay current;
 * start() after the opening animation, cancel() when the sheet leaves the window.
 */
public final class PendingRequest implements Runnable {
    public final ChatBoostsSheet sheet;
    public boolean running;

    public PendingRequest(ChatBoostsSheet sheet) {
        this.sheet = sheet;
    }

    public void start() {
        if (running) return;
        running = true;
        AndroidUtilities.runOnUIThread(this, 1000L);
    }

    public void cancel() {
        running = false;
        AndroidUtilities.cancelRunOnUIThread(this);
    }

    @Override
    public void run() {
        if (!running) return;
        if (sheet.adapter != null) {
            sheet.adapter.f();
        }
        AndroidUtilities.runOnUIThread(this, 1000L);
    }
}
