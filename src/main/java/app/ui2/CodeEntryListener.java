package app.ui2;

import app.dispatch.ConfirmCallback;
import app.dispatch.FingerprintConfirmListener;
import app.tasks.AsyncCall;

import android.widget.EditText;

import java.util.Locale;
import java.util.UUID;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.q1_2;
import org.telegram.ui.ActionBar.t1_2;
import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * Dialog button handler. Kind 0 looks up a profile by token, kind 1 imports a contact from a
 * pasted code, and any other kind removes a contact.
 */
public final class CodeEntryListener implements q1_2 {
    public final int kind;
    public final ContactsSyncFragment fragment;
    public final EditTextBoldCursor input;

    public CodeEntryListener(ContactsSyncFragment outer, EditTextBoldCursor input, int kind) {
        this.kind=kind;
        this.fragment=outer;
        this.input=input;
    }

    @Override
    public final void g(t1_2 dialog, int i) {
        switch (kind) {
            case 0:
                {
                    ContactsSyncFragment outer = fragment;
                    EditText contactInput = input;
                    UUID profileToken;
                    try {
                        // The value is trimmed and lower-cased before parsing, so pasted spaces
                        // and upper-case hex digits are accepted. The canonical check below
                        // compares against this lowered form.
                        String candidate = contactInput.getText().toString().trim().toLowerCase(Locale.ROOT);
                        // UUID.fromString also accepts short groups such as "1-1-1-1-1". Only the
                        // round-trip comparison below rejects them.
                        profileToken = UUID.fromString(candidate);
                        // Принимаем лишь каноническую форму.
                        if (!profileToken.toString().equals(candidate)) throw new IllegalArgumentException();
                    } catch (IllegalArgumentException e) {
                        // Returns before any request is started.
                        outer.showError("Введите полный номер профиля.");
                        return;
                    }
                    ContactSessionManager store = outer.sessionManager;
                    ResultConsumer callback = new ResultConsumer(2, outer);
                    store.execute(
                            new AsyncCall(store, callback, profileToken, null, 10),
                            new TaskErrorConsumer(callback, 4));
                    return;
                }
            case 1:
                {
                    EditTextBoldCursor cursor = this.input;
                    String value = ContactsSyncFragment.readText(cursor).trim();
                    ContactsSyncFragment outer = fragment;
                    // Link-format values are confirmed asynchronously. Any other value must decode
                    // locally and yield a fingerprint.
                    if (ContactSessionManager.matchesLinkFormat(value)) {
                        AndroidUtilities.hideKeyboard(cursor);
                        dialog.dismiss();
                        ContactSessionManager store = outer.sessionManager;
                        TaskConsumer cb = new TaskConsumer(2, outer, value);
                        store.execute(
                                new FingerprintConfirmListener(25, store, value, cb), new ConfirmCallback(cb, 25));
                    } else {
                        String fingerprint = null;
                        // Any RuntimeException from decoding leaves fingerprint null, so malformed
                        // input shows the inline error instead of crashing.
                        try {
                            fingerprint = EnvelopeCodec.fingerprint((String) ContactSessionManager.decode(value, new EnvelopeCodec())
                                    .payload);
                        } catch (RuntimeException ignored) { }
                        // On failure the dialog stays open and focus returns to the field so the
                        // code can be corrected.
                        if (fingerprint == null) {
                            cursor.setError("Вставьте полный код из раздела «Мой код контакта» у коллеги.");
                            cursor.requestFocus();
                        } else {
                            AndroidUtilities.hideKeyboard(cursor);
                            dialog.dismiss();
                            outer.importContact(value, fingerprint, null);
                        }
                    }
                    return;
                }
            default:
                {
                    ContactsSyncFragment outer = fragment;
                    ContactSessionManager store = outer.sessionManager;
                    // The input text is not validated on this path.
                    TaskConsumer cb = new TaskConsumer(4, outer, input);
                    store.execute(
                            new RemoveContactTask(store, cb, 1), new TaskErrorConsumer(cb, 7));
                    return;
                }
        }
    }
}
