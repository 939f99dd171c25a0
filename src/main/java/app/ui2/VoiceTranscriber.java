/*
 * Represents one voice-message transcription job, ended by fail, which acts only on its first call
 * per instance. fail marks the job cancelled, detaches it from MediaFiles.mediaCache and
 * interrupts the running task. It then posts a status update for the attached view to the main
 * thread and reports either a transcript or a mapped error message to the callback.
 */
package app.ui2;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Future;

import org.telegram.messenger.MessageObject;

public final class VoiceTranscriber {
    public final Context context;
    public final MessageObject account;
    public final EngineConnection callback;
    public final String language;
    /**
     * Volatile so a write on one thread is seen by isCancelled on another. isCancelled also counts
     * thread interruption, which task.cancel(true) in fail triggers.
     */
    public volatile boolean cancelled;
    public Future task;
    public PageEditorFragment statusView;

    public VoiceTranscriber(Context context, MessageObject account, String language, EngineConnection callback) {
        this.context = context;
        this.account = account;
        this.language = language;
        this.callback = callback;
    }

    public final boolean isCancelled() {
        return cancelled || Thread.currentThread().isInterrupted();
    }

    public final void fail(String text, String errorCode) {
        if (cancelled) {
            return;
        }
        cancelled = true;
        // Clears the shared slot only if it still points at this job, so a newer job stored there
        // is left alone.
        if (MediaFiles.mediaCache == this) {
            MediaFiles.mediaCache = null;
        }
        Future current = task;
        if (current != null && !current.isDone()) {
            current.cancel(true);
        }
        final PageEditorFragment currentStatusView = statusView;
        if (currentStatusView != null) {
            MediaFiles.mainHandler.post(new PipeWriteTask(currentStatusView, 4));
        }
        // A null error code means text is the result: blank text becomes a fixed placeholder, long
        // text is shortened, and the last flag is false. Any error code instead yields a fixed
        // message with true.
        if (errorCode == null) {
            callback.updateState(text(text), false, false);
            return;
        }
        // Map the recognizer's error code to a user-facing message
        String message;
        switch (errorCode) {
            case "LANGUAGE_MODEL_MISSING":
                message = "Загрузите языковой пакет в настройках расшифровки.";
                break;
            case "ON_DEVICE_UNAVAILABLE":
            case "PERMISSION_REQUIRED":
            case "FILE_SOURCE_UNVERIFIED":
                message = "Локальная расшифровка недоступна для системного распознавателя этого телефона.";
                break;
            case "CANCELLED":
                message = "Расшифровка отменена.";
                break;
            case "DOWNLOAD_FAILED":
                message = "Запись не загрузилась. Проверьте соединение и попробуйте снова.";
                break;
            case "BUSY":
                message = "Уже расшифровывается другая запись. Попробуйте позже.";
                break;
            default:
                message = "Не удалось расшифровать запись. Нажмите кнопку, чтобы повторить.";
                break;
        }
        callback.updateState(message, false, true);
    }

    private static String text(String safeText) {
            if (safeText == null || safeText.trim().isEmpty()) {
                safeText = "Слова не распознаны.";
            } else {
                byte[] bytes = safeText.getBytes(StandardCharsets.UTF_8);
                if (bytes.length > 32768) {
                    // Step back to a UTF-8 character boundary before cutting
                    int cut = 32765;
                    while ((bytes[cut] & 0xc0) == 0x80) {
                        cut--;
                    }
                    safeText = new String(bytes, 0, cut, StandardCharsets.UTF_8) + "…";
                }
            }
            return safeText;
    }

}
