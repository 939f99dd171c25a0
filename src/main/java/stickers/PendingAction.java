package stickers;

import android.app.Activity;

import app.ui2.GateStatus;

import org.telegram.ui.koddela.KodDelaGateActivity;

/**
 * Gate results brought to the UI thread. Kind 26 restores an access request recorded before a
 * restart (login, sponsor) unless one is already on screen, so the home screen offers to check
 * it. Kind 27 shows the answer to a sent request: busy state off, then its status.
 */
public final class PendingAction implements Runnable {
    public final int kind;
    public final Activity activity;
    public final Object value;

    public PendingAction(int kind, Activity activity, Object value) {
        this.kind = kind;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        KodDelaGateActivity gate = (KodDelaGateActivity) activity;
        if (gate.isFinishing()) return;
        if (kind == 26) {
            String[] saved = (String[]) value;
            if (saved[0].isEmpty() || !gate.requestEmail.isEmpty()) return;
            gate.login = gate.requestEmail = saved[0];
            gate.sponsor = gate.requestSponsor = saved[1];
            gate.buildScreen();
        } else {
            // A failed request arrives as null and is reported as no server reply.
            GateStatus status = (GateStatus) value;
            gate.setBusyState(null, false);
            gate.applyRequestStatus(status == null ? null : status.state);
        }
    }
}
