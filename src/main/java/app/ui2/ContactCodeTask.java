/*
 * Runs one of two follow-ups for a ContactsSyncFragment, chosen by mode. Mode 0 shows the user's
 * contact code in a dialog together with a fingerprint derived from it. Any other mode treats the
 * text as a status reply and either reports an error or calls submitCode on the fragment.
 */
package app.ui2;

import android.app.Activity;

import app.text.Interpolators;
import org.telegram.ui.ActionBar.AlertDialog;

public final class ContactCodeTask implements Runnable {

    public final int mode;

    public final ContactsSyncFragment host;

    public final String text;

    public ContactCodeTask(ContactsSyncFragment host, String text, int mode) {
        this.mode = mode;
        this.host = host;
        this.text = text;
    }

    @Override
    public final void run() {
        int runMode = mode;
        String text = this.text;
        ContactsSyncFragment host = this.host;
        switch (runMode) {
            case 0:
                Activity activity = host.host.getParentActivity();
                // Without a parent activity the dialog has no context, so mode 0 then does
                // nothing.
                if (activity != null) {
                    String fingerprint;
                    if (text != null) {
                        try {
                            // Parses the code with a new EnvelopeCodec and fingerprints its
                            // payload. Any RuntimeException, such as a parse failure or a payload
                            // that is not a String, leaves fingerprint null and leads to the error
                            // branch.
                            fingerprint = EnvelopeCodec.fingerprintOf((String) ContactSessionManager.parseContactCode(text, new EnvelopeCodec()).payload);
                        } catch (RuntimeException ignored) {
                            fingerprint = null;
                        }
                    } else {
                        fingerprint = null;
                    }
                    if (fingerprint == null) {
                        host.showError("Не удалось получить ваш код контакта.");
                    } else {
                        AlertDialog.Builder codeDialog = new AlertDialog.Builder(activity);
                        codeDialog.dialog.title = "Мой код контакта";
                        // The message holds the instructions, then the fingerprint, a blank line
                        // and then the full code, so both can be read from one dialog.
                        codeDialog.dialog.message = Interpolators.i("Передайте свой код контакта. Отпечаток сообщите по отдельному каналу для сверки.\n\nВаш отпечаток\n", fingerprint, "\n\n", text);
                        // The copy button's action is an EngineSession built from the same code
                        // text with mode 3.
                        codeDialog.k("Скопировать код", new EngineSession(text, 3));
                        codeDialog.h("Закрыть", null);
                        codeDialog.p();
                    }
                }
                break;
            default:
                // Only the exact replies "ok" and "owner_status_changed" count as success; any
                // other text, null included, shows the error.
                if (!"ok".equals(text) && !"owner_status_changed".equals(text)) {
                    host.showError("Не удалось изменить статус профиля.");
                } else {
                    host.submitCode(null);
                }
                break;
        }
    }

}
