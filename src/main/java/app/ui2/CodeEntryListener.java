/*
 * Handles the positive button of code-entry dialogs on ContactsSyncFragment, with kind choosing
 * the dialog. Kind 0 parses a profile UUID and starts an asynchronous lookup. Kind 1 takes either
 * a link, confirmed asynchronously, or a contact code, whose fingerprint is computed locally
 * before confirming. Other kinds start an asynchronous profile load. All asynchronous work goes
 * through the fragment's client.runAsync with a success callback and an error consumer.
 */
package app.ui2;

import app.dispatch.ConfirmCallback;
import app.dispatch.FingerprintConfirmListener;
import app.tasks.AsyncCall;

import android.widget.EditText;

import java.util.Locale;
import java.util.UUID;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;

public final class CodeEntryListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final ContactsSyncFragment fragment;
    public final EditTextBoldCursor input;

    public CodeEntryListener(ContactsSyncFragment outer, EditTextBoldCursor input, int kind) {
        this.kind=kind;
        this.fragment=outer;
        this.input=input;
    }

    @Override
    public final void onClick(AlertDialog dialog, int i) {
        switch (kind) {
            case 0:
                {
                    ContactsSyncFragment outer = fragment;
                    EditText contactInput = input;
                    UUID profileToken;
                    try {
                        // Lowercasing first lets uppercase input pass the canonical check. Parsing
                        // "1-2-3-4-5" succeeds but prints as 00000001-0002-0003-0004-000000000005,
                        // which differs from the input, so it is rejected.
                        String candidate = contactInput.getText().toString().trim().toLowerCase(Locale.ROOT);
                        profileToken = UUID.fromString(candidate);
                        // Принимаем лишь каноническую форму.
                        if (!profileToken.toString().equals(candidate)) throw new IllegalArgumentException();
                    } catch (IllegalArgumentException e) {
                        outer.showError("Введите полный номер профиля.");
                        return;
                    }
                    ContactSessionManager store = outer.client;
                    ResultConsumer callback = new ResultConsumer(2, outer);
                    store.runAsync(
                            new AsyncCall(store, callback, profileToken, null, 10),
                            new TaskErrorConsumer(callback, 4));
                    return;
                }
            case 1:
                {
                    EditTextBoldCursor cursor = this.input;
                    String value = ContactsSyncFragment.textOf(cursor).trim();
                    ContactsSyncFragment outer = fragment;
                    // A link skips local parsing. The keyboard is hidden and the dialog dismissed
                    // before the asynchronous confirmation starts.
                    if (ContactSessionManager.matchesLinkFormat(value)) {
                        AndroidUtilities.hideKeyboard(cursor);
                        dialog.dismiss();
                        ContactSessionManager store = outer.client;
                        TaskConsumer cb = new TaskConsumer(2, outer, value);
                        store.runAsync(
                                new FingerprintConfirmListener(25, store, value, cb), new ConfirmCallback(cb, 25));
                    } else {
                        String fingerprint = null;
                        try {
                            fingerprint = EnvelopeCodec.fingerprintOf((String) ContactSessionManager.parseContactCode(value, new EnvelopeCodec())
                                    .payload);
                        } catch (RuntimeException ignored) { }
                        if (fingerprint == null) {
                            // On failure the dialog is not dismissed, which lets the user correct
                            // the text in place.
                            cursor.setError("Вставьте полный код из раздела «Мой код контакта» у коллеги.");
                            cursor.requestFocus();
                        } else {
                            AndroidUtilities.hideKeyboard(cursor);
                            dialog.dismiss();
                            outer.confirmContact(value, fingerprint, null);
                        }
                    }
                    return;
                }
            default:
                {
                    ContactsSyncFragment outer = fragment;
                    ContactSessionManager store = outer.client;
                    // The input field is passed to the callback so that the loaded result can be
                    // applied to it.
                    TaskConsumer cb = new TaskConsumer(4, outer, input);
                    store.runAsync(
                            new ProfileLoader(store, cb, 1), new TaskErrorConsumer(cb, 7));
                    return;
                }
        }
    }
}
