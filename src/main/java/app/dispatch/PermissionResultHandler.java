package app.dispatch;

import java.util.HashSet;

import app.misc.TextFormatter2;

import org.telegram.messenger.ValueReceiver;

/**
 * Kind 10: answer to the location permission request. The answer is stored, the helper's listeners
 * learn of it, and onGranted runs when any location permission was granted.
 */
public final class PermissionResultHandler implements ValueReceiver {
    public final int kind;
    public final TextFormatter2 helper;
    public final Runnable onGranted;

    public PermissionResultHandler(int kind, TextFormatter2 helper, Runnable onGranted) {
        this.kind = kind;
        this.helper = helper;
        this.onGranted = onGranted;
    }

    @Override
    public void a(Object value) {
        boolean granted = false;
        if (value instanceof int[]) {
            for (int result : (int[]) value) {
                granted |= result == 0;
            }
        }
        helper.asked = true;
        helper.granted = granted;
        helper.save();
        for (Runnable listener : new HashSet<>(helper.listeners)) {
            listener.run();
        }
        if (granted && onGranted != null) {
            onGranted.run();
        }
    }
}
