/*
 * Applies the result of a background step on the UI thread. Kind 7 updates an
 * AccessRequestFragment: it clears loading and re-enables refresh, then on success shows approved
 * or declined by flag and reloads the requests, and on failure shows an error text. Any other kind
 * updates the controls and auto-delete status of a SecretChatFragment.
 */
package app.media;

import app.ui2.AccessRequestFragment;
import app.ui2.SecretChatFragment;

/**
 * Result of a background step on the UI thread: kind 7 an access request approved or declined,
 * kind 8 the auto-delete setting of a closed chat.
 */
public final class FragmentResultRunnable implements Runnable {
    public final Object fragment;
    public final Boolean result;
    public final boolean flag;
    public final int kind;

    public FragmentResultRunnable(Object fragment, Boolean result, boolean flag, int kind) {
        this.fragment = fragment;
        this.result = result;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null result counts as failure, the same as FALSE.
        boolean ok = Boolean.TRUE.equals(result);
        if (kind == 7) {
            AccessRequestFragment requests = (AccessRequestFragment) fragment;
            requests.isLoading = false;
            requests.refreshButton.setEnabled(true);
            if (ok) {
                requests.statusView.setText(flag ? "Заявка одобрена." : "Заявка отклонена.");
                requests.loadRequests();
            } else {
                requests.statusView.setText("Не удалось обработать заявку. Проверьте подключение.");
            }
            return;
        }
        SecretChatFragment chat = (SecretChatFragment) fragment;
        // A chat that is not resumed gets no update at all.
        if (chat.isResumed) {
            chat.updateControls();
            chat.showStatus(ok ? (flag ? "Автоудаление включено." : "Автоудаление выключено.") : "Не удалось изменить автоудаление.");
        }
    }
}
