/*
 * Runnable passing the stored code to the stored WidgetSession's createSession, swallowing any
 * exception.
 */
package org.telegram.utils.twidget;

public final class CallbackRunnable implements Runnable {
    public final WidgetSession listener;
    public final int code;

    public CallbackRunnable(WidgetSession listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    public final void run() {
        WidgetSession listener = this.listener;
        int code = this.code;
        // Exceptions never escape run to the executing thread.
        try {
            listener.createSession(code);
        } catch (Exception ignored) {
        }
    }
}
