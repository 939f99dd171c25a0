/*
 * Handles both buttons of the contact-card form. The send button walks the form's fields in order,
 * keeps only the checked ones and builds vCard 3.0 text from them. The first checked field that
 * fails its check stops the send and shows that field's own error. A complete card marks the chat
 * fragment as sending, refreshes its controls and queues SendCard on the fragment's chatStore
 * before the dialog closes. A FailureRelay feeds FALSE to the same ListAnimationConsumer when the
 * job fails.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import java.util.UUID;
import java.util.function.Consumer;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

import app.forms.ContactCardForm;

/**
 * Buttons of the contact card form: kind 0 closes it, kind 1 checks the marked fields and sends
 * them to the chat as a contact card.
 */
public final class FormButtonListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final ContactCardForm form;

    public FormButtonListener(ContactCardForm form, int kind) {
        this.kind = kind;
        this.form = form;
    }

    @Override
    public final void onClick(AlertDialog dialog, int which) {
        if (kind == 0) {
            ((AlertDialog) form.dialog).dismiss();
            return;
        }
        StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
        // problem starts as the "nothing checked" message and is cleared by the first checked
        // valid field, so a form with no checked fields shows this message instead of sending an
        // empty card.
        String problem = "Отметьте поля, которыми хотите поделиться.";
        for (FormField field : form.fields) {
            if (!field.checkBox.isChecked()) continue;
            if (!field.isValid()) {
                showError(field.error);
                return;
            }
            problem = null;
            // Any key other than name and email becomes a TEL line. For example, checked name
            // "Ann" and phone "+7 900" give the lines "FN:Ann" and "TEL:+7 900".
            String tag = "name".equals(field.key) ? "FN" : "email".equals(field.key) ? "EMAIL" : "TEL";
            // Newlines become spaces so that one value cannot split into extra vCard lines.
            card.append(tag).append(':').append(field.value().replace('\n', ' ')).append('\n');
        }
        if (problem != null) {
            showError(problem);
            return;
        }
        String text = card.append("END:VCARD").toString();
        // The form's onSubmit is cast to FragmentActionListener to reach the chat fragment; any
        // other onSubmit type throws ClassCastException here.
        SecretChatFragment fragment = ((FragmentActionListener) form.onSubmit).fragment;
        ContactSessionManager service = fragment.chatStore;
        ListAnimationConsumer callback = new ListAnimationConsumer(0, fragment, text, fragment.sessionListener);
        // isSending is set and the controls are refreshed before the job is queued, so the screen
        // shows the send as pending right away.
        fragment.isSending = true;
        fragment.updateControls();
        service.runAsync(new SendCard(service, fragment.chatInfo.id, text, callback), new FailureRelay(callback, 0));
        ((AlertDialog) form.dialog).dismiss();
    }

    /**
     * Reuses the form's single error view and makes it visible; later errors overwrite the earlier
     * text.
     */
    public final void showError(String text) {
        TextView error = (TextView) form.errorView;
        error.setText(text);
        error.setVisibility(View.VISIBLE);
    }

    /**
     * Queues the card like a typed message.
     */
    public static final class SendCard implements ThrowingRunnable {
        public final ContactSessionManager service;
        public final UUID chatId;
        public final String text;
        public final Consumer callback;

        public SendCard(ContactSessionManager service, UUID chatId, String text, Consumer callback) {
            this.service = service;
            this.chatId = chatId;
            this.text = text;
            this.callback = callback;
        }

        @Override
        public final void run() throws Exception {
            service.sendMessage(chatId, text, text, callback);
        }
    }
}
