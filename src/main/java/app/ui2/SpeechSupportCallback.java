/*
 * Receives the speech recognizer's language-support answer and then either shows a status dialog
 * or starts recognition. When the fragment has an errorTarget, the answer is only reported to the
 * user: the language pack state, plus whether the default recognizer can take a recording.
 * Otherwise a missing language pack fails the request, and an installed one starts recognition
 * with the stored intent.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognitionSupport;
import android.speech.RecognitionSupportCallback;

import app.contacts.ContactKeyBundle;

public final class SpeechSupportCallback implements RecognitionSupportCallback {
    public final PageEditorFragment handler;
    public final Intent intent;

    public SpeechSupportCallback(PageEditorFragment handler, Intent intent) {
        this.handler = handler;
        this.intent = intent;
    }

    @Override
    public void onError(int error) {
        // Errors become a SUPPORT_ERROR_ code with the numeric error appended, for example
        // SUPPORT_ERROR_3.
        handler.fail(new StringBuilder("SUPPORT_ERROR_").append(error).toString());
    }

    @Override
    public void onSupportResult(RecognitionSupport support) {
        // An answer that arrives after the handler has finished is ignored.
        if (handler.finished.get()) {
            return;
        }
        LanguageSupport lookup = new LanguageSupport(support, handler.language);
        boolean installed = lookup.installed;
        if (handler.errorTarget != null) {
            // On the status path, release() runs before the dialog and recognition never starts.
            handler.release();
            ContactKeyBundle identity = handler.errorTarget;
            Activity activity = (Activity) identity.activity;
            String status = (String) identity.title;
            String message = installed
                    ? "Языковой пакет установлен."
                    : lookup.downloading
                    ? "Языковой пакет загружается."
                    : "Языковой пакет ещё не установлен.";
            TranscriptionHelper.showAlert(activity, status, new StringBuilder(message)
                    .append("\n\n")
                    .append(SpeechRecognitionUtils.isAiAiRecognizerDefault(activity)
                            ? "Этот системный распознаватель поддерживает передачу записи. "
                            + "Лимит голосового сообщения — 5 минут и 16 МБ."
                            : "Для расшифровки записи нужен проверенный системный "
                            + "распознаватель Android. На этом телефоне он недоступен "
                            + "или его версия ещё не проверена.")
                    .toString());
            return;
        }
        if (!installed) {
            handler.fail("LANGUAGE_MODEL_MISSING");
            return;
        }
        PageEditorFragment.startRecognition(handler, intent);
    }
}
