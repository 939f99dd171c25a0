/*
 * Prepares a voice message for on-device recognition. Mode 0 does blocking work: it checks that
 * recognition is available, gets the attachment file, and decodes it to PCM samples. Every outcome
 * is posted to MediaFiles.mainHandler, either as samples through TaskRunnable 29 or as a failure
 * reason through DispatchRunnable. Any other mode runs on that handler and shows the "preparing"
 * status unless the transcriber was cancelled.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.MessageObject;
import app.stickers.TaskRunnable;

public final class FileTask implements Runnable {

    public final int mode;

    public final VoiceTranscriber state;

    public FileTask(VoiceTranscriber state, int mode) {
        this.mode = mode;
        this.state = state;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                VoiceTranscriber status = state;
                Handler ui = MediaFiles.mainHandler;
                Context context = status.context;
                MessageObject media = status.account;
                byte[] samples = null;
                try {
                    // These checks throw fixed reason codes, and the catch block passes each code
                    // on as the failure reason.
                    if (!SpeechRecognitionUtils.supportsOnDeviceRecognition(context)) {
                        throw new IOException("ON_DEVICE_UNAVAILABLE");
                    }
                    if (!SpeechRecognitionUtils.isAiAiRecognizerDefault(context)) {
                        throw new IOException("FILE_SOURCE_UNVERIFIED");
                    }
                    if (status.isCancelled() || !MediaFiles.isSharableMedia(media)) {
                        throw new IOException("CANCELLED");
                    }
                    FileLoader fileLoader = FileLoader.getInstance(media.currentAccount);
                    File source = MediaFiles.getAttachFile(media.messageOwner);
                    if (source == null) {
                        // When the file is not on disk yet, a download starts for the message's
                        // document, and then the loop waits for the file.
                        fileLoader.W(media.getDocument(), media, 3, 0);
                        // The loop polls every 500 ms until the file appears, the task is
                        // cancelled, or 120 s pass. For example, a file that is ready at 1.2 s is
                        // found on the fourth check, about 1.5 s in.
                        long deadline = SystemClock.elapsedRealtime() + 120_000;
                        while (!status.isCancelled() && SystemClock.elapsedRealtime() < deadline) {
                            source = MediaFiles.getAttachFile(media.messageOwner);
                            if (source != null) {
                                break;
                            }
                            Thread.sleep(500);
                        }
                    }
                    // Cancellation is tested before the missing file, so a cancelled wait reports
                    // CANCELLED and not DOWNLOAD_FAILED.
                    if (status.isCancelled()) {
                        throw new IOException("CANCELLED");
                    }
                    if (source == null) {
                        throw new IOException("DOWNLOAD_FAILED");
                    }
                    // Mode 1 is posted first, so the preparing status shows while the slow decode
                    // runs.
                    ui.post(new FileTask(status, 1));
                    samples = AudioDecoder.decodeToPcm(source, new GateCondition(status, 1));
                    if (status.isCancelled()) {
                        throw new IOException("CANCELLED");
                    }
                    ui.post(new TaskRunnable(29, status, samples));
                    // the samples now belong to the posted callback and must not be wiped
                    samples = null;
                } catch (Exception e) {
                    // The exception message becomes the reason, for example "DOWNLOAD_FAILED" or a
                    // decoder's own message, and it may be null.
                    String reason = e.getMessage();
                    ui.post(new DispatchRunnable(0, status, reason));
                } finally {
                    // samples is still set only when decoding finished but a later step failed or
                    // was cancelled. The PCM data is zeroed before it is dropped.
                    if (samples != null) {
                        Arrays.fill(samples, (byte) 0);
                    }
                }
                break;
            default:
                VoiceTranscriber state = this.state;
                if (!state.cancelled) {
                    state.callback.updateState("Подготавливаем звук…", true, false);
                }
                break;
        }
    }

}
