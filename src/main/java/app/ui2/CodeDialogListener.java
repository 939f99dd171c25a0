/*
 * Handles the confirm button of the registration-code dialog. It reads the colleague's login and
 * optional key from the two fields and checks them on the UI thread. Only when both checks pass
 * does it queue a kind-3 ClientTask on the controller's session. A kind-3 TaskConsumer receives
 * the result, and a kind-7 ResultConsumer3 wraps that same consumer for failures, so both outcomes
 * reach one handler.
 */
package app.ui2;

import android.app.Activity;
import android.content.DialogInterface;

import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.koddela.KodDelaGateActivity;

/**
 * "Создать код" of the registration-code form: asks the service for a code bound to the
 * colleague's login and, when device proof is on, to the colleague's public key.
 */
public final class CodeDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ContactsSyncFragment controller;
    public final EditTextBoldCursor loginField;
    public final EditTextBoldCursor keyField;
    public final Activity activity;
    public final boolean withPublicKey;

    public CodeDialogListener(ContactsSyncFragment controller, EditTextBoldCursor loginField,
            EditTextBoldCursor keyField, Activity activity, boolean withPublicKey, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.loginField = loginField;
        this.keyField = keyField;
        this.activity = activity;
        this.withPublicKey = withPublicKey;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String login = ContactsSyncFragment.textOf(loginField).trim();
        // keyField is null when the form has no key input; key then stays null, and only the
        // withPublicKey check below turns that into an error.
        String key = keyField == null ? null : ContactsSyncFragment.textOf(keyField).trim();
        // The last argument true matches how the gate screen checks the sponsor and the sign-in
        // login, so the same input rules apply here.
        if (!KodDelaGateActivity.validateLogin(loginField, login, true)) {
            controller.showError("Логин: от 3 до 32 символов — латинские буквы, цифры, точка, дефис или подчёркивание.");
            return;
        }
        if (withPublicKey && (key == null || key.isEmpty())) {
            controller.showError("Вставьте публичный ключ коллеги.");
            return;
        }
        ContactSessionManager client = controller.client;
        TaskConsumer callback = new TaskConsumer(3, controller, activity);
        // The trimmed key is passed even when withPublicKey is false, so a key typed into an
        // optional field still goes along with the request.
        client.runAsync(new ClientTask(3, client, callback, login, key), new ResultConsumer3(callback, 7));
    }
}
