/*
 * Runs one of two UI steps, chosen by kind. Kind 21 dismisses the dialog passed as value. Any
 * other kind treats owner as a voice transcriber and value as its decoded audio bytes, and starts
 * recognition unless the transcription was cancelled. Both the recognizer's result and its error
 * go to the transcriber's fail, with the other argument null.
 */
package app.stickers;

import android.app.Dialog;

import app.ui2.MediaFiles;
import app.ui2.PageEditorFragment;
import app.ui2.PipeWriteTask;
import app.ui2.ResultCallback;
import app.ui2.VoiceTranscriber;

/**
 * UI step by kind: 21 closes the call dialog of a web bridge, 29 starts recognizing the decoded
 * samples of a voice transcription; the transcript or the error ends the transcription.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object value;

    public TaskRunnable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == 21) {
            Dialog dialog = (Dialog) value;
            // Only a dialog that is still showing is dismissed, so one that has already closed is
            // left alone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
        VoiceTranscriber transcriber = (VoiceTranscriber) owner;
        if (transcriber.isCancelled()) {
            return;
        }
        PageEditorFragment recognizer = new PageEditorFragment(transcriber.context, (byte[]) value, transcriber.language,
                new ResultCallback() {
                    @Override
                    public void onError(String error) {
                        transcriber.fail(null, error);
                    }

                    @Override
                    public void onResult(String result) {
                        transcriber.fail(result, null);
                    }
                }, null, true);
        // The recognizer is stored on the transcriber before its start is posted to the main
        // handler, so the transcriber can already reach it when the start runs.
        transcriber.statusView = recognizer;
        MediaFiles.mainHandler.post(new PipeWriteTask(recognizer, 1));
    }
}
