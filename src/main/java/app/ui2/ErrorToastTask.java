/*
 * Runs on the secret chat screen after an operation finishes, and when its check fails shows a
 * status message matching the operation chosen by kind. Kinds 1 and 4 first reset a busy flag on
 * the fragment, even when the screen is not resumed. Kind 4 also records a successful outcome in
 * the fragment's connection flags. The other kinds only decide whether to show a message.
 */
package app.ui2;

/* Shows an error message on the fragment when an operation did not succeed. */
public final class ErrorToastTask implements Runnable {
    public final int kind;
    public final SecretChatFragment owner;
    public final Boolean succeeded;

    public ErrorToastTask(SecretChatFragment secretChatFragment, Boolean bool, int i) {
        this.kind = i;
        this.owner = secretChatFragment;
        this.succeeded = bool;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SecretChatFragment secretChatFragment = this.owner;
                // Kind 0 needs the fragment to be able to send, not to be resumed, before it shows
                // the queueing message.
                if (secretChatFragment.canSend() && !this.succeeded) {
                    secretChatFragment.showStatus("Не удалось добавить сообщение в очередь.");
                }
                return;
            case 1:
                SecretChatFragment secretChatFragment2 = this.owner;
                // The decrypting flag is cleared before the resumed check, so the fragment stops
                // waiting even if it is not visible.
                secretChatFragment2.isDecrypting = false;
                if (secretChatFragment2.isResumed) {
                    secretChatFragment2.updateControls();
                    if (!this.succeeded) {
                        secretChatFragment2.showStatus("Не удалось отправить файл. Проверьте связь и размер до 16 МБ.");
                        return;
                    }
                    return;
                }
                return;
            case 2:
                SecretChatFragment secretChatFragment3 = this.owner;
                if (secretChatFragment3.isResumed && !this.succeeded.equals(Boolean.TRUE)) {
                    secretChatFragment3.showStatus("Не удалось удалить сообщение.");
                    return;
                }
                return;
            case 3:
                SecretChatFragment secretChatFragment4 = this.owner;
                if (secretChatFragment4.isResumed && !this.succeeded.equals(Boolean.TRUE)) {
                    secretChatFragment4.showStatus("Не удалось удалить у обоих. Проверьте соединение и версию приложения у собеседника.");
                    return;
                }
                return;
            case 4:
                SecretChatFragment secretChatFragment5 = this.owner;
                // Success marks the chat authorized and the handshake as not done, whether or not
                // the screen is resumed.
                secretChatFragment5.isReconnecting = false;
                Boolean bool5 = Boolean.TRUE;
                Boolean bool6 = this.succeeded;
                if (bool5.equals(bool6)) {
                    secretChatFragment5.isAuthorized = true;
                    secretChatFragment5.isHandshakeDone = false;
                }
                if (secretChatFragment5.isResumed) {
                    secretChatFragment5.updateControls();
                    // A failure message is shown only when the screen is resumed and input is
                    // enabled.
                    if (!bool5.equals(bool6) && secretChatFragment5.isInputEnabled()) {
                        secretChatFragment5.showStatus("Не удалось снять связь. Проверьте подключение и повторите попытку.");
                        return;
                    }
                    return;
                }
                return;
            default:
                SecretChatFragment secretChatFragment6 = this.owner;
                if (secretChatFragment6.isResumed && !this.succeeded.equals(Boolean.TRUE)) {
                    secretChatFragment6.showStatus("Не удалось изменить срок хранения.");
                    return;
                }
                return;
        }
    }
}
