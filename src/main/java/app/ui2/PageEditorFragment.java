/*
 * Transcribes a PCM byte buffer with Android's on-device SpeechRecognizer, or asks the system to
 * download the recognition model. start validates input, claims the single static slot in
 * SpeechRecognitionUtils.recognizer, opens a pipe as the audio source and checks that the intent
 * is supported. startRecognition begins listening and starts a thread running PipeWriteTask.
 * Segment results collect in transcript until onResults or onEndOfSegmentedSession settles the
 * text. fail and finish both end the session through release, after which the finished flag turns
 * later calls into no-ops.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import app.contacts.ContactKeyBundle;
import requests.RequestType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PageEditorFragment implements RecognitionListener {
    public AudioManager audioManager;
    public final Context context;
    public final ContactKeyBundle errorTarget;
    /**
     * Set only by release. start, downloadModel, startRecognition, fail, finish and the result
     * callbacks all check it first, so a finished session ignores further calls.
     */
    public final AtomicBoolean finished = new AtomicBoolean();
    /**
     * finish delivers no result until this is true; until then it fails with INPUT_NOT_CONSUMED.
     */
    public volatile boolean inputConsumed;
    public final ResultCallback listener;
    public final String language;
    public MicrophoneRecordingCallback recordingCallback;
    public SpeechRecognizer recognizer;
    public ParcelFileDescriptor readPipe;
    public ParcelFileDescriptor writePipe;
    public byte[] pcmData;
    public boolean pending;
    public final StringBuilder transcript = new StringBuilder();
    /**
     * Posted on the main handler as the session timeout: 15 s after start and 600 s during a model
     * download, then rescheduled by startRecognition from the audio size. release removes it.
     */
    public final PipeWriteTask timeoutTask = new PipeWriteTask(this, 3);
    public final boolean verified;

    public PageEditorFragment(Context context, byte[] pcmData, String language, ResultCallback resultCallback, ContactKeyBundle contactKeyBundle, boolean verified) {
        this.context = context.getApplicationContext();
        this.pcmData = pcmData;
        // A null, empty or "auto" language selects the device locale's tag, "ru" in any letter
        // case becomes "ru-RU", and any other value is kept for start to validate.
        this.language = (language == null || language.isEmpty() || "auto".equals(language)) ? Locale.getDefault().toLanguageTag() : "ru".equalsIgnoreCase(language) ? "ru-RU" : language;
        this.listener = resultCallback;
        this.errorTarget = contactKeyBundle;
        this.verified = verified;
    }

    public static void start(PageEditorFragment owner) {
        Context context = owner.context;
        String language = owner.language;
        if (owner.finished.get()) {
            return;
        }
        if (!SpeechRecognitionUtils.supportsOnDeviceRecognition(context)) {
            owner.fail("ON_DEVICE_UNAVAILABLE");
            return;
        }
        // Only one session may hold the static slot at a time; a second caller fails with BUSY and
        // leaves the first untouched.
        if (SpeechRecognitionUtils.recognizer != null) {
            owner.fail("BUSY");
            return;
        }
        // Accepts tags such as "en" or "ru-RU" of up to 35 characters; "e" or "en_US" fail with
        // INVALID_LANGUAGE.
        if (language.length() > 35 || !language.matches("[A-Za-z]{2,3}(-[A-Za-z0-9]{2,8})*")) {
            owner.fail("INVALID_LANGUAGE");
            return;
        }
        // The PCM checks apply only when there is no errorTarget, and in that case the source must
        // also be marked verified.
        if (owner.errorTarget == null) {
            if (!owner.verified) {
                owner.fail("FILE_SOURCE_UNVERIFIED");
                return;
            } else {
                // 16-bit PCM: whole samples only, within the accepted size range
                byte[] data = owner.pcmData;
                // For example, 9600 bytes pass, 9601 fails as odd, and 9,600,002 fails as too
                // large.
                if (data == null || data.length < 9600 || data.length > 9600000 || (data.length & 1) != 0) {
                    owner.fail("INVALID_PCM");
                    return;
                }
            }
        }
        // The slot is claimed before the try, so an exception below reaches fail, and its release
        // frees the slot again because the slot still points to this session.
        SpeechRecognitionUtils.recognizer = owner;
        try {
            ParcelFileDescriptor[] pipes = ParcelFileDescriptor.createPipe();
            owner.readPipe = pipes[0];
            owner.writePipe = pipes[1];
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", language);
            intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
            intent.putExtra("android.speech.extra.PARTIAL_RESULTS", false);
            intent.putExtra("android.speech.extra.MAX_RESULTS", 1);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE", owner.readPipe);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_CHANNEL_COUNT", 1);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_ENCODING", 2);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_SAMPLING_RATE", 16000);
            intent.putExtra("android.speech.extra.SEGMENTED_SESSION", "android.speech.extra.AUDIO_SOURCE");
            SpeechRecognizer speechRecognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
            owner.recognizer = speechRecognizer;
            speechRecognizer.setRecognitionListener(owner);
            // This 15 s guard covers the support check; startRecognition removes it and posts a
            // longer one once listening begins.
            SpeechRecognitionUtils.mainHandler.postDelayed(owner.timeoutTask, 15000L);
            // The support answer arrives through SpeechSupportCallback, which is given this
            // session and the intent built above.
            owner.recognizer.checkRecognitionSupport(intent, new RequestType(1), new SpeechSupportCallback(owner, intent));
        } catch (Exception e) {
            owner.fail("INITIALIZATION_FAILED");
        }
    }

    /**
     * Uses the same busy slot as start, so a download and a transcription cannot overlap through
     * these methods. It needs API 33 or later plus on-device recognition support, otherwise it
     * fails with MODEL_DOWNLOAD_UNAVAILABLE.
     */
    public static void downloadModel(PageEditorFragment owner) {
        Context context = owner.context;
        if (owner.finished.get()) {
            return;
        }
        int i = Build.VERSION.SDK_INT;
        if (i < 33 || !SpeechRecognitionUtils.supportsOnDeviceRecognition(context)) {
            owner.fail("MODEL_DOWNLOAD_UNAVAILABLE");
            return;
        }
        if (SpeechRecognitionUtils.recognizer != null) {
            owner.fail("BUSY");
            return;
        }
        SpeechRecognitionUtils.recognizer = owner;
        try {
            owner.recognizer = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
            Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
            intent.putExtra("android.speech.extra.LANGUAGE", owner.language);
            intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
            SpeechRecognitionUtils.mainHandler.postDelayed(owner.timeoutTask, 600000L);
            // API 33 offers only the triggerModelDownload without a listener, so there the session
            // ends at once through fail with MODEL_DOWNLOAD_SCHEDULED. Later versions pass
            // ModelDownloadCallback and keep the 600 s timeout running.
            if (i == 33) {
                owner.recognizer.triggerModelDownload(intent);
                owner.fail("MODEL_DOWNLOAD_SCHEDULED");
            } else {
                owner.recognizer.triggerModelDownload(intent, new RequestType(2), new ModelDownloadCallback(owner));
            }
        } catch (Exception e) {
            owner.fail("MODEL_DOWNLOAD_FAILED");
        }
    }

    public static void startRecognition(PageEditorFragment owner, Intent intent) {
        PipeWriteTask timeoutTask = owner.timeoutTask;
        if (owner.finished.get()) {
            return;
        }
        try {
            AudioManager systemService = (AudioManager) owner.context.getSystemService("audio");
            owner.audioManager = systemService;
            // Refuse to run while any app is recording from the microphone
            if (systemService != null && systemService.getActiveRecordingConfigurations().isEmpty()) {
                MicrophoneRecordingCallback callback = owner.recordingCallback = new MicrophoneRecordingCallback(owner);
                AudioManager audioManager = owner.audioManager;
                Handler handler = SpeechRecognitionUtils.mainHandler;
                audioManager.registerAudioRecordingCallback(callback, handler);
                // Checked a second time after the callback is registered, so a recording that
                // started between the first check and the registration is still caught.
                if (!owner.audioManager.getActiveRecordingConfigurations().isEmpty()) {
                    owner.fail("RECORDING_ACTIVE");
                    return;
                }
                handler.removeCallbacks(timeoutTask);
                // The timeout is pcmData.length / 16 + 30000 ms, clamped to 60,000 to 630,000. For
                // example, 960,000 bytes give 60,000 + 30,000 = 90,000 ms, while 9,600 bytes give
                // 30,600, which is raised to 60,000.
                handler.postDelayed(timeoutTask, Math.min(630000L, Math.max(60000L, owner.pcmData.length / 16L + 30000L)));
                owner.recognizer.startListening(intent);
                SystemClock.elapsedRealtime();
                new Thread(new PipeWriteTask(owner, 5), "KodDelaSystemSpeech-input").start();
                return;
            }
            owner.fail("RECORDING_ACTIVE");
        } catch (Exception e) {
            owner.fail("FILE_START_FAILED");
        }
    }

    /**
     * Returns the first recognition result, trimmed. It returns "" when the bundle, the list or
     * its first entry is missing, or when the list is empty.
     */
    public static String extractResult(Bundle bundle) {
        ArrayList<String> results;
        return (bundle == null || (results = bundle.getStringArrayList("results_recognition")) == null || results.isEmpty() || results.get(0) == null) ? "" : results.get(0).trim();
    }

    public final void release() {
        // getAndSet makes the teardown run only once, even when release is reached again or from
        // another path.
        if (this.finished.getAndSet(true)) {
            return;
        }
        SpeechRecognitionUtils.mainHandler.removeCallbacks(this.timeoutTask);
        // Frees the shared slot only if this session still owns it, so releasing a session
        // rejected with BUSY leaves the active one alone.
        if (SpeechRecognitionUtils.recognizer == this) {
            SpeechRecognitionUtils.recognizer = null;
        }
        AudioManager audioManager = this.audioManager;
        if (audioManager != null && this.recordingCallback != null) {
            try {
                audioManager.unregisterAudioRecordingCallback(this.recordingCallback);
            } catch (Exception ignored) {
            }
        }
        // Each cleanup step has its own try, so one throwing call does not skip closing the pipes
        // or wiping the audio and transcript.
        SpeechRecognizer speechRecognizer = this.recognizer;
        if (speechRecognizer != null) {
            try {
                speechRecognizer.cancel();
            } catch (Exception ignored) {
            }
            try {
                this.recognizer.destroy();
            } catch (Exception ignored) {
            }
        }
        try {
            ParcelFileDescriptor readDescriptor = this.readPipe;
            if (readDescriptor != null) {
                readDescriptor.close();
            }
        } catch (Exception ignored) {
        }
        try {
            ParcelFileDescriptor writeDescriptor = this.writePipe;
            if (writeDescriptor != null) {
                writeDescriptor.close();
            }
        } catch (Exception ignored) {
        }
        // Wipe the raw audio from memory
        byte[] data = this.pcmData;
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
        this.pcmData = null;
        this.transcript.setLength(0);
    }

    /**
     * Tears down first, then reports. With an errorTarget, a fixed alert is shown and the error
     * code is not passed on; otherwise the code goes to the listener if one is set.
     */
    public final void fail(String error) {
        if (this.finished.get()) {
            return;
        }
        release();
        ContactKeyBundle contactKeyBundle = this.errorTarget;
        if (contactKeyBundle != null) {
            TranscriptionHelper.showAlert((Activity) contactKeyBundle.activity, (String) contactKeyBundle.title, "Не удалось проверить языковой пакет.");
        } else {
            ResultCallback resultCallback = this.listener;
            if (resultCallback != null) {
                resultCallback.onError(error);
            }
        }
    }

    /**
     * Delivers text only after all guards pass: input consumed, at most 65,536 characters, and no
     * active recording. Each failed guard ends the session through fail with its own code instead.
     */
    public final void finish(String text) {
        if (this.finished.get()) {
            return;
        }
        if (!this.inputConsumed) {
            fail("INPUT_NOT_CONSUMED");
            return;
        }
        if (text.length() > 65536) {
            fail("OUTPUT_TOO_LARGE");
            return;
        }
        AudioManager audioManager = this.audioManager;
        if (audioManager != null && !audioManager.getActiveRecordingConfigurations().isEmpty()) {
            fail("MICROPHONE_OPENED");
            return;
        }
        // release runs before onResult, so the slot is already free and the audio wiped when the
        // listener receives the text.
        release();
        this.listener.onResult(text);
    }

    @Override // android.speech.RecognitionListener
    public final void onBeginningOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onBufferReceived(byte[] buffer) {
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSegmentedSession() {
        // Delivers whatever the segments gathered, which may be an empty string.
        finish(this.transcript.toString());
    }

    @Override // android.speech.RecognitionListener
    public final void onEndOfSpeech() {
    }

    @Override // android.speech.RecognitionListener
    public final void onError(int i) {
        StringBuilder sb = new StringBuilder("RECOGNIZER_ERROR_");
        sb.append(i);
        fail(sb.toString());
    }

    @Override // android.speech.RecognitionListener
    public final void onEvent(int i, Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onPartialResults(Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onReadyForSpeech(Bundle bundle) {
    }

    @Override // android.speech.RecognitionListener
    public final void onResults(Bundle bundle) {
        if (this.finished.get()) {
            return;
        }
        String result = extractResult(bundle);
        String collected = this.transcript.toString();
        String normalizedCollected = collected.replaceAll("\\s+", " ").trim();
        String normalizedResult = result.replaceAll("\\s+", " ").trim();
        // Merge the segmented transcript with the final result without duplicating text
        if (collected.isEmpty() || (!normalizedResult.isEmpty() && normalizedResult.startsWith(normalizedCollected))) {
            // Taken when no segments arrived or the final result already contains them. For
            // example, collected "a\nb" normalizes to "a b", and a result "a b c" starts with it,
            // so only the result is delivered.
            finish(result);
        } else if (result.isEmpty() || normalizedCollected.endsWith(normalizedResult)) {
            // An empty result, or one that the collected segments already end with, keeps the
            // collected text; otherwise both are joined with a newline.
            finish(collected);
        } else {
            finish(collected + "\n" + result);
        }
    }

    @Override // android.speech.RecognitionListener
    public final void onRmsChanged(float rmsdB) {
    }

    /**
     * Appends each non-empty segment on its own line. The size check counts the separator even for
     * an empty result: 65,530 collected characters plus a 6-character segment give 65,537 and fail
     * with OUTPUT_TOO_LARGE.
     */
    @Override // android.speech.RecognitionListener
    public final void onSegmentResults(Bundle bundle) {
        if (this.finished.get()) {
            return;
        }
        String result = extractResult(bundle);
        int length = this.transcript.length();
        int resultLength = result.length();
        StringBuilder sb = this.transcript;
        if (length + resultLength + 1 > 65536) {
            fail("OUTPUT_TOO_LARGE");
            return;
        }
        if (!result.isEmpty()) {
            if (sb.length() != 0) {
                sb.append('\n');
            }
            sb.append(result);
        }
    }
}
