/*
 * Runs one voice recording on the main thread: it names output files, opens numbered output
 * generations, starts per-segment capture, and tracks length in 48 kHz samples. Every state change
 * goes through setState, whose callback onStateChanged posts the matching recorder notifications.
 * File work runs on two single-thread executors: ioExecutor takes trim, completion and the
 * deleteOutput task, and outputExecutor takes OutputTask items. The output field is shared with
 * those threads and written only under lock. cancel and fail stop timers and monitoring and
 * invalidate the output, then either stop the live recorder or clean up at once.
 */
package audio.recorder;

import app.dispatch.ChatInputState;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.events.SizeCache;
import app.events.StateListener;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicLong;

import app.core.ServiceState;
import app.core.MultiRoleHandler;

import app.util.MultiTypeHolder;

import app.state.StateSnapshot;
import app.text.StateNames;

import controller.RecordingController;

import holder.SegmentHandle;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.VoiceRecordingDelegate;
import org.telegram.ui.Components.DispatchedRunnable;
import org.telegram.utils.recorder.audio.CompleteRecordingTask;
import org.telegram.utils.recorder.audio.EncoderStartTask;
import org.telegram.utils.recorder.audio.SegmentRecorder;
import org.telegram.utils.recorder.audio.TrimOutputTask;

import app.ui3.TaskRunnable;

import v7.TimeFormat;

public final class  AudioRecordingSession {

    /**
     * Changed only through setState. The checks here use 3 (pause and finish allowed), 5, 7 (set
     * by finish), 8, 9 (set by fail) and 10 (set by cancel and release).
     */
    public int state;
    public final Context context;
    public final StateListener listener;
    public final long minDurationMs;
    public final NoiseSuppression noiseSuppression;
    public final ExecutorService ioExecutor;
    public final SessionLogger logger;

    public final ArrayList<File> createdFiles = new ArrayList<>();
    public SegmentRecorder recorder;
    /**
     * Volatile so reads outside lock see the newest generation; it is written only in
     * startNewOutput, under lock.
     */
    public volatile OutputGeneration output;
    public SegmentHandle pendingOutput;
    public ServiceState player;
    /**
     * Bumped by startSegment; LevelUpdate drops readings tagged with an older value.
     */
    public long segmentCounter;
    public long nextGenerationId = 1L;
    /**
     * Length of finished segments, held in samples rather than milliseconds; samplesToMs turns
     * 96000 into 2000.
     */
    public long completedMs;
    public final ExecutorService outputExecutor;
    /**
     * Length of the running segment, also in samples: LevelUpdate stores the recorder's
     * captured-sample count here, and startSegment resets it.
     */
    public long currentMs;
    public long trimStart;
    public long trimEnd;
    public boolean finishRequested;
    public boolean progressActive;
    public byte[] buffer;
    public final File cacheDir;
    public boolean cleanupDone;
    public final MultiTypeHolder telemetry;
    public final Handler handler;
    public boolean maxDurationReached;
    public boolean paused;
    /**
     * Armed 5000 ms after startSegment; if the session is still in state 2 or 6 when it runs, the
     * start counts as failed.
     */
    public final Runnable startTimeout = () -> { if (state == 2 || state == 6) fail(new IllegalStateException("Recording did not start")); };

    public final TimerTask maxDurationTask;
    public final TimerTask levelTask;
    public final MultiRoleHandler fileStore;
    public static final TimeFormat cache = new TimeFormat(24);
    /**
     * Shared by all sessions, so files made in the same millisecond still get different names.
     */
    public static final AtomicLong fileCounter = new AtomicLong(1L);
    public final boolean debugEnabled;
    public boolean summaryLogged;
    /**
     * Guards output and each generation's active, completed and lastPosition fields, and keeps
     * OutputTask submissions in step with those changes.
     */
    public final Object lock = new Object();


    /**
     * Main thread only. It prefers the application context, falls back to the cache directory when
     * no output directory is given, and starts in state 1.
     */
    public AudioRecordingSession(ChatInputState config) {
        checkMainThread();
        final Context context = (Context) config.context;
        final Context applicationContext = context.getApplicationContext();
        this.context = ((applicationContext != null) ? applicationContext : context);
        this.handler = new Handler(Looper.getMainLooper());
        this.ioExecutor = Executors.newSingleThreadExecutor(new SizeCache(8));
        this.outputExecutor = Executors.newSingleThreadExecutor(new SizeCache(9));
        this.state = 1;
        this.listener = new StateListener(this,2);
        final File directory = (File) config.outputDirectory;
        this.cacheDir = ((directory == null) ? this.context.getCacheDir() : directory);
        this.minDurationMs = 700L;
        this.noiseSuppression = (NoiseSuppression) config.noiseSuppression;
        this.debugEnabled = config.debugEnabled;
        this.telemetry = (MultiTypeHolder) config.telemetry;
        this.fileStore = (MultiRoleHandler) config.fileStore;
        this.logger = new SessionLogger((TimeFormat) config.logTarget);
        this.maxDurationTask = new TimerTask(this, 0);
        this.levelTask = new TimerTask(this, 1);

        this.logger.logDebug("session created: device=" + Build.MANUFACTURER + " " + Build.MODEL + ", sdk=" + Build.VERSION.SDK_INT + ", sampleRate=" + 48000 + ", noiseSuppression=" + this.noiseSuppression + ", minimumDurationMs=" + this.minDurationMs + ", maximumDurationMs=0");
    }

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("AudioRecordingSession must be used on the main thread");
        }
    }


    /**
     * Rounds down: 24000 samples give 500 ms and 47 give 0.
     */
    public static long samplesToMs(final long samples) {
        return samples * 1000L / 48000L;
    }


    /**
     * Only an active, uncompleted generation advances, and only forward. With lastPosition 4000,
     * position 6000 stores 6000 and queues an OutputTask with delta 2000; a later 5000, or any
     * non-positive position, changes nothing.
     */
    public final void updateOutputLength(final OutputGeneration generation, final long position) {
        if (position <= 0L) {
            return;
        }
        synchronized (this.lock) {
            if (generation.active && !generation.completed) {
                final long previous = generation.lastPosition;
                if (position > previous) {
                    generation.lastPosition = position;
                    this.outputExecutor.execute(new OutputTask(this, generation, previous, position - previous, 1));
                }
            }
        }
    }

    /**
     * Does nothing in state 10 or 8. After it invalidates the output with reason CANCELLED and
     * moves to 10, a live recorder is only told to stop; with no recorder, files are deleted and
     * the executors shut down right away.
     */
    public final void cancel() {
        checkMainThread();
        if (this.state == 10 || this.state == 8) {
            return;
        }
        this.logger.logDebug("cancel requested: state=" + StateNames.describe(this.state));
        this.handler.removeCallbacks(this.maxDurationTask);
        this.handler.removeCallbacks(this.levelTask);
        this.stopMonitoring();
        this.invalidateOutput(2);
        this.setState(10);
        if (this.recorder != null) {
            this.recorder.stop();
        } else {
            this.deleteOutput();
            this.shutdownExecutors();
        }
    }

    /**
     * Runs at most once per session, and pendingOutput's target may be null. If the executor is
     * already shut down, execute throws RejectedExecutionException and the task runs inline on the
     * calling thread.
     */
    public final void deleteOutput() {
        if (this.cleanupDone) {
            return;
        }
        this.cleanupDone = true;
        final SegmentHandle pending = this.pendingOutput;
        final File file = (pending == null) ? null : (File) pending.target;
        final TaskRunnable taskRunnable = new TaskRunnable(9, this, file);
        try {
            ioExecutor.execute(taskRunnable);
        }catch (RejectedExecutionException t) {
            taskRunnable.run();
        }
    }

    /**
     * Publishing the generation and queueing its setup task happen in one lock block, so no other
     * task queued under lock can land between them.
     */
    public final OutputGeneration startNewOutput() {
        final File tempOutputFile = this.newOutputFile();
        final OutputGeneration outputGeneration = new OutputGeneration(this.nextGenerationId++, tempOutputFile);
        synchronized (this.lock) {
            this.output = outputGeneration;
            this.outputExecutor.execute(new DispatchedRunnable(24,this,outputGeneration, tempOutputFile));
        }
        this.logger.logDebug("output generation started: id=" + outputGeneration.id + ", file=" + outputGeneration.file.getName());

        return outputGeneration;
    }

    public final StateSnapshot snapshotState() {
        return new StateSnapshot(this.state);
    }

    public final File newOutputFile() {
        final File e = new File(this.cacheDir, "audio_recording_voice_" + System.currentTimeMillis() + "_" + AudioRecordingSession.fileCounter.getAndIncrement() + ".ogg");
        synchronized (this.createdFiles) {
            this.createdFiles.add(e);
            return e;
        }
    }

    /**
     * Acts once: calls in state 9, 10 or 8 return at once. After invalidating with reason ERROR,
     * it queues an error OutputTask, posts recordFailed and resets the controller. It then stops
     * the recorder or cleans up, and logs the summary as error.
     */
    public final void fail(final Exception ex) {
        if (this.state == 9 || this.state == 10 || this.state == 8) {
            return;
        }
        this.logger.logError("fatal error in state=" + StateNames.describe(this.state), ex);
        this.handler.removeCallbacks(this.maxDurationTask);
        this.handler.removeCallbacks(this.levelTask);
        this.stopMonitoring();
        this.invalidateOutput(3);
        this.setState(9);
        final OutputGeneration failedOutput = this.output;
        if (failedOutput != null) {
            this.outputExecutor.execute(new OutputTask(this, failedOutput, ex));
        }
        final MediaController controller = ((VoiceRecordingDelegate) this.telemetry.first).mediaController;
        FileLog.error("AudioRecorderV2 failed", ex);
        NotificationCenter.getInstance(controller.recordingAccount).postNotificationName(NotificationCenter.recordFailed, controller.recordingId);
        controller.resetRecording(false);
        if (this.recorder != null) {
            this.recorder.stop();
        }
        else {
            this.deleteOutput();
            this.shutdownExecutors();
        }
        this.logSummary("error");
    }

    /**
     * Works only in state 3 or 5. From 3 it sets finishRequested, moves to 7 and stops the
     * recorder without completing here. From 5, a trim spanning the whole recording completes
     * directly; a narrower trim invalidates the output as REBUILT and queues TrimOutputTask from
     * the old generation into a new one.
     */
    public void finish() {
        checkMainThread();
        if (state != 3 && state != 5) return;
        logger.logDebug("finish requested: state=" + StateNames.describe(state) + ", durationMs=" + getDurationMs() + ", trim=" + trimStart + ".." + trimEnd);
        if (state == 3) {
            finishRequested = true;
            handler.removeCallbacks(maxDurationTask);
            setState(7);
            recorder.stop();
            return;
        }
        stopMonitoring();
        setState(7);
        final OutputGeneration oldOutput = output;
        if (oldOutput == null) {
            fail(new IllegalStateException("Output generation is missing"));
            return;
        }
        // With completedMs at 96000 samples, durationMs is 2000: a trim of 0..2000 completes as
        // is, while 500..2000 takes the rebuild path.
        final long durationMs = samplesToMs(completedMs);
        if (this.trimStart == 0L && this.trimEnd == durationMs) {
            completeRecording();
            return;
        }
        final long start = trimStart;
        final long end = trimEnd;
        this.invalidateOutput(1);
        final OutputGeneration newOutput = startNewOutput();
        this.ioExecutor.execute(new TrimOutputTask(this, oldOutput, newOutput, start, end));
    }

    /**
     * Works only in state 7. Under minDurationMs, for example at 600 ms, it posts recordStopped
     * with 600, resets the controller, cancels the output, moves to 10 and cleans up. Otherwise
     * CompleteRecordingTask runs on ioExecutor.
     */
    public final void completeRecording() {
        if (this.state != 7) {
            return;
        }
        final OutputGeneration oldEx = this.output;
        if (oldEx == null) {
            this.fail(new IllegalStateException("Output generation is missing"));
            return;
        }
        final long durationMs = this.getDurationMs();
        if (durationMs < minDurationMs) {
            this.logger.logDebug("recording rejected as too short: durationMs=" + durationMs);
            final MediaController value = ((VoiceRecordingDelegate) this.telemetry.first).mediaController;
            NotificationCenter.getInstance(value.recordingAccount).postNotificationName(NotificationCenter.recordStopped, value.recordingId, false, (int)durationMs);
            value.resetRecording(false);
            this.invalidateOutput(2);
            this.setState(10);
            this.deleteOutput();
            this.shutdownExecutors();
            this.logSummary("too_short");
            return;
        }
        ioExecutor.execute(new CompleteRecordingTask(durationMs, oldEx, this));
    }

    /**
     * Samples are summed before converting, so rounding happens once: 72 + 72 samples give 3 ms,
     * while converting each part first would give 2.
     */
    public final long getDurationMs() {
        checkMainThread();
        return samplesToMs(this.completedMs + this.currentMs);
    }

    /**
     * Marks a live generation inactive once and queues its OutputTask. The kind only picks the
     * logged reason: 1 is REBUILT, 2 is CANCELLED and 3 is ERROR.
     */
    public final void invalidateOutput(final int kind) {
        OutputGeneration output;
        synchronized (this.lock) {
            output = this.output;
            if (output == null || !output.active || output.completed) {
                return;
            }
            output.active = false;
            this.outputExecutor.execute(new OutputTask(this, output, kind));
        }
        final String concat = "output generation invalidated: id=" + output.id + ", reason=";
        final String s = (kind == 1) ? "REBUILT" : ((kind == 2) ? "CANCELLED" : ((kind == 3) ? "ERROR" : "null"));
        this.logger.logDebug(concat + s);
    }


    /**
     * The first terminal reason wins. nextGenerationId - 1 counts the generations, so a session
     * with one rebuild reports 2.
     */
    public final void logSummary(final String str) {
        if (this.summaryLogged) {
            return;
        }
        this.summaryLogged = true;
        this.logger.logDebug("session summary: terminal=" + str + ", durationMs=" + samplesToMs(this.completedMs + this.currentMs) + ", generations=" + (this.nextGenerationId - 1L));
    }

    /**
     * Runs after each real transition and keeps the previous state in the controller's lastState.
     * Entering 3 from 2 posts recordStarted unless the controller suppresses it; entering 3 from 6
     * resumes the controller and posts recordResumed. A pending finish runs on reaching 3 or 5,
     * and the flag is cleared first because finish changes state and re-enters here.
     */
    public final void onStateChanged() {
         StateSnapshot snapshot = snapshotState();
         MultiTypeHolder holder = telemetry;
         MediaController controller = ((VoiceRecordingDelegate) holder.first).mediaController;
         RecordingController recordingState = (RecordingController) holder.second;

        int newState = snapshot.state;
        int previousState = recordingState.lastState;
        recordingState.lastState = newState;
        if (newState == 3) {
            if (!recordingState.finishPending && previousState == 2) {
                System.currentTimeMillis();
                if (!controller.recordStartSuppressed) {
                    NotificationCenter.getInstance(controller.recordingAccount).postNotificationName(NotificationCenter.recordStarted, new Object[] { controller.recordingId, true });
                }
            }
            else if (!recordingState.finishPending && previousState == 6) {
                controller.resumeRecording(true);
                NotificationCenter.getInstance(controller.recordingAccount).postNotificationName(NotificationCenter.recordResumed, new Object[0]);
            }
        }
        if (recordingState.finishPending && (newState == 3 || newState == 5)) {
            recordingState.finishPending = false;
            ((AudioRecordingSession) recordingState.session).finish();
        }
    }


    /**
     * Returns false unless the state is 3 and a recorder exists; on success it moves to 4 and
     * stops the recorder.
     */
    public final boolean pause() {
        checkMainThread();
        if (state != 3 || recorder == null) {
            return false;
        }
        logger.logDebug("pause requested: durationMs=" + getDurationMs());
        handler.removeCallbacks(maxDurationTask);
        setState(4);
        recorder.stop();
        return true;
    }

    /**
     * Outside state 8 this cancels instead; in 8 it cleans up and moves to 10. In 10 it does
     * nothing.
     */
    public final void release() {
        checkMainThread();
        if (this.state == 10) {
            return;
        }
        if (this.state != 8) {
            this.cancel();
            return;
        }
        this.stopMonitoring();
        this.deleteOutput();
        this.setState(10);
        this.logSummary("released");
    }


    /**
     * Ends the TimerTask progress loop and releases the player, removing the listener first.
     */
    public final void stopMonitoring() {
        this.handler.removeCallbacks(this.levelTask);
        this.progressActive = false;
        if (this.player != null) {
            this.player.removeListener(listener);
            this.player.release();
            this.player = null;
        }
    }

    /**
     * The new state is stored before the callback because onStateChanged reads it through
     * snapshotState.
     */
    public final void setState(final int newState) {
        if (this.state == newState) {
            return;
        }
        final int state = this.state;
        this.state = newState;
        this.logger.logDebug("state: " + StateNames.describe(state) + " -> " + StateNames.describe(newState) + ", durationMs=" + samplesToMs(this.completedMs + this.currentMs));
        this.onStateChanged();
    }

    public final void shutdownExecutors() {
        this.ioExecutor.shutdown();
        this.outputExecutor.shutdown();
    }

    /**
     * Bumping segmentCounter first makes LevelUpdates left over from the previous segment miss.
     * currentMs restarts at 0 on top of completedMs, the encoder and capture starts are posted to
     * the recorder's handlers, and the start timeout is armed.
     */
    public final void startSegment(final long startPosition, final long endPosition, final File file) {
        final long segmentCounter = this.segmentCounter + 1L;
        this.segmentCounter = segmentCounter;
        final OutputGeneration output = this.output;
        if (output == null) {
            this.fail(new IllegalStateException("Output generation is missing"));
            return;
        }

        this.recorder = new SegmentRecorder(
                output.file,
                file,
                startPosition,
                endPosition,
                this.noiseSuppression,
                this.logger,
                new SegmentHandle(segmentCounter, output, this)
        );
        this.currentMs = 0L;
        this.recorder.encoderHandler.post(new EncoderStartTask(this.recorder));
        this.recorder.captureHandler.post(new RecorderTask(this.recorder, 0));
        this.handler.postDelayed(this.startTimeout, 5000L);
    }


}
