/*
 * Carries one string result to a KodDelaGateActivity and applies it, with the kind deciding how.
 * Kinds 0 and 2 pass the string to applyRequestStatus. Kind 1 treats it as a key to copy to the
 * clipboard. Any other kind treats it as the outcome word from cancelling a request.
 */
package app.ui2;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.koddela.KodDelaGateActivity;

public final class GateRunnable implements Runnable {
    public final int kind;
    public final KodDelaGateActivity activity;
    /**
     * Holds a status word or a key string depending on kind. It may be null, and kind 1 checks for
     * that explicitly.
     */
    public final String value;

    public GateRunnable(KodDelaGateActivity activity, String status, int type) {
        this.kind = type;
        this.activity = activity;
        this.value = status;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                KodDelaGateActivity gate = activity;
                String status = value;
                int handoff = KodDelaGateActivity.handoffId;
                gate.applyRequestStatus(status);
                return;
            }
            case 1: {
                KodDelaGateActivity gate = activity;
                String link = value;
                int handoff = KodDelaGateActivity.handoffId;
                // A null key means fetching it failed. The error text is shown with the flag true,
                // while success messages in this class pass false.
                if (link == null) {
                    gate.showStatus("Не удалось получить ключ устройства. Повторите попытку.", true);
                    return;
                } else {
                    gate.getClass();
                    AndroidUtilities.addToClipboard(link);
                    gate.showStatus("Публичный ключ скопирован.", false);
                    return;
                }
            }
            case 2: {
                KodDelaGateActivity gate = activity;
                String status = value;
                int handoff = KodDelaGateActivity.handoffId;
                gate.applyRequestStatus(status);
                return;
            }
            default: {
                KodDelaGateActivity gate = activity;
                String status = value;
                int handoff = KodDelaGateActivity.handoffId;
                // Calling equals on the constant means a null status does not throw. A null
                // status, like any unrecognised word, falls through to the error message.
                if ("cancelled".equals(status)) {
                    // Both recognised outcomes clear the stored email and sponsor first.
                    // "cancelled" then returns to the REQUEST form, and "registered" moves to the
                    // LOGIN screen.
                    gate.requestEmail = "";
                    gate.requestSponsor = "";
                    gate.switchScreen(KodDelaGateActivity.Screen.REQUEST);
                    gate.showStatus("Заявка отменена. Исправьте данные и отправьте новую.", false);
                    return;
                } else if ("registered".equals(status)) {
                    gate.requestEmail = "";
                    gate.requestSponsor = "";
                    gate.switchScreen(KodDelaGateActivity.Screen.LOGIN);
                    gate.showStatus("Для этого ника уже создан аккаунт. Войдите с паролем.", false);
                    return;
                } else {
                    gate.showStatus("Не удалось отменить заявку. Проверьте подключение и повторите.", true);
                    return;
                }
            }
        }
    }
}
