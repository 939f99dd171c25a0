/*
 * Carries a host-check result back to KodDelaGateActivity as a Runnable. Kind 0 forwards the
 * Boolean unchanged to handleLoginResult, and any other kind turns it into a status message
 * through showStatus.
 */
package app.ui2;

import org.telegram.ui.koddela.KodDelaGateActivity;

public final class GateStatusRunnable implements Runnable {
    public final int kind;
    public final KodDelaGateActivity activity;
    public final Boolean status;

    public GateStatusRunnable(KodDelaGateActivity kodDelaGateActivity, Boolean status, int kind) {
        this.kind = kind;
        this.activity = kodDelaGateActivity;
        this.status = status;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                KodDelaGateActivity kodDelaGateActivity = this.activity;
                Boolean hostStatus = this.status;
                kodDelaGateActivity.handleLoginResult(hostStatus);
                return;
            }
            // status is unboxed here, so it must not be null; the second showStatus argument is
            // true exactly when the host was unreachable.
            default: {
                KodDelaGateActivity kodDelaGateActivity = this.activity;
                Boolean hostStatus = this.status;
                kodDelaGateActivity.showStatus(hostStatus.booleanValue() ? "Хост Кода дела доступен. Telegram подключится после входа." : "Нет связи с хостом Кода дела. Проверьте сеть и повторите.", !hostStatus.booleanValue());
                return;
            }
        }
    }
}
