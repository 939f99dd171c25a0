package org.telegram.messenger;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.core.MultiRoleHandler;
import app.dispatch.ChatInputState;
import app.util.MultiTypeHolder;
import audio.recorder.AudioRecordingSession;
import controller.RecordingController;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.PipRoundVideoView;
import org.telegram.ui.Components.VideoPlayer;
import org.telegram.ui.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** Playback of round videos, voice recording, attach-menu bots and file reference refreshes. */
public class MediaController {
    private static volatile MediaController instance;
    private static boolean recordingLocked;

    public int account = UserConfigStore.selectedAccount;
    /** The recording in progress: its account, id, guid, target and where it is sent. */
    public int recordingAccount, recordingId, recordGuid;
    public Object recordTarget;
    public long sendDialogId;
    public Object sendThread, sendOptions;
    public boolean recordStartSuppressed;
    public long recordDurationMs, recordedDuration;
    public File recordedFile;
    private boolean recordingPaused;
    public AudioRecordingSession recorder;
    /** The video player and where it draws. */
    public VideoPlayer videoPlayer;
    public VideoView videoView;
    public TextureView textureView;
    public FrameLayout videoContainer;
    public Context pipContext;
    public PipRoundVideoView pipRoundVideoView;
    public int currentPlayerId, surfaceTarget;
    public boolean firstFrameRendered;
    public float videoAspectRatio = 1f;
    public float animationValue;
    private MessageObject playingMessage;
    private final ArrayList<TLRPC.User> attachMenuBots = new ArrayList<>();
    private long attachMenuBotsHash;
    private int attachMenuBotsDate;
    private final FileRefController fileRefController = new FileRefController();

    public static MediaController getInstance() {
        if (instance == null) {
            synchronized (MediaController.class) {
                if (instance == null) {
                    instance = new MediaController();
                }
            }
        }
        return instance;
    }

    /** The send button holds the recording: it goes on without a finger on it. */
    public static void setRecordingLocked(boolean locked) {
        recordingLocked = locked;
    }

    /** The player's state changed: the round video keeps its frame; listeners get the state. */
    public static void dispatchPlayerState(MediaController controller, MessageObject message, int[] listeners, boolean playing,
                                           boolean playWhenReady, int playbackState) {
        controller.playingMessage = playbackState == 4 ? null : message;
        if (playbackState == 4) {
            controller.firstFrameRendered = false;
        }
        NotificationCenter.getInstance(message != null ? message.currentAccount : controller.account)
                .postNotificationName(NotificationCenter.messagePlayingPlayStateChanged, message, playing && playWhenReady, playbackState);
    }

    /** Stops playing the message if it is the one playing. */
    public void i(MessageObject message) {
        if (playingMessage != null && message != null && playingMessage.getId() == message.getId()
                && playingMessage.Z0() == message.Z0()) {
            playingMessage = null;
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
    }

    /** Asks for the next page of the playlist. */
    public void loadMoreItems() {
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.playlistLoadMore, playingMessage);
    }

    /** Applies the animation's current value to the video container. */
    public void applyAnimation() {
        if (videoContainer != null) {
            videoContainer.setAlpha(animationValue);
        }
    }

    public void resetRecording(boolean notify) {
        recordedFile = null;
        recordedDuration = 0;
        recordDurationMs = 0;
        recordingPaused = false;
        recordStartSuppressed = false;
        if (notify) {
            NotificationCenter.getInstance(recordingAccount).postNotificationName(NotificationCenter.recordStopped, recordingId, false, 0);
        }
    }

    public void cancelRecording(boolean notify) {
        if (recordedFile != null) {
            recordedFile.delete();
        }
        resetRecording(notify);
        setRecordingLocked(false);
    }

    public void resumeRecording(boolean notify) {
        recordingPaused = false;
    }

    /** Keeps the finished recording's file, length and waveform for sending. */
    public void processRecording(File file, long duration, byte[] waveform) {
        recordedFile = file;
        recordedDuration = duration;
        recordDurationMs = duration;
    }

    /**
     * The recording is done. With send (the recorder completed it) it goes to the dialog it was
     * made for, as the preview's send does; without it the caller has sent it already.
     */
    public void completeRecording(boolean send) {
        recordingPaused = false;
        if (send) {
            MessageSender.getInstance(recordingAccount).sendVoice(sendDialogId, sendThread,
                    VoiceMessageFactory.create(this, recordedFile.getAbsolutePath(), sendOptions));
            NotificationCenter.getInstance(recordingAccount).postNotificationName(NotificationCenter.recordStopped, recordingId, true, (int) recordedDuration);
        }
    }

    /** Records a voice message for the dialog from the microphone, until stopRecording. */
    public void startRecording(Context context, int account, long dialogId) {
        if (recorder != null && recorder.state < 8) {
            return;
        }
        recordingAccount = account;
        recordingId++;
        sendDialogId = dialogId;
        VoiceRecordingDelegate delegate = new VoiceRecordingDelegate(this);
        RecordingController state = new RecordingController();
        ChatInputState config = new ChatInputState(context);
        config.telemetry = new MultiTypeHolder(0, delegate, state);
        config.fileStore = new MultiRoleHandler(0, delegate, state);
        config.logTarget = AudioRecordingSession.cache;
        recorder = new AudioRecordingSession(config);
        state.session = recorder;
        recorder.setState(2);
        recorder.startNewOutput();
        recorder.startSegment(0, 0, recorder.newOutputFile());
    }

    /** Ends the voice message: once it has started it is finished (sent, or dropped when too short). */
    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        if (recorder.state == 2) {
            ((RecordingController) recorder.telemetry.second).finishPending = true;
        } else {
            recorder.finish();
        }
    }

    /** Keeps the attach-menu bots the server sent (null: the list did not change). */
    public void applyAttachMenuBots(TLRPC.TL_attachMenuBots bots, long hash, int date, boolean fromCache) {
        attachMenuBotsDate = date;
        if (bots != null) {
            attachMenuBots.clear();
            attachMenuBots.addAll(bots.users);
            attachMenuBotsHash = hash;
            AccountManager.getInstance(account).putUsers(bots.users, fromCache);
        }
    }

    public FileRefController getFileRefController() {
        return fileRefController;
    }

    /** Asks the server again for media whose file reference expired, and repeats the requests that need it. */
    public class FileRefController {
        private final HashMap<String, ArrayList<Object[]>> waiting = new HashMap<>();

        public void requestReference(Object[] requests, String kind) {
            synchronized (waiting) {
                waiting.computeIfAbsent(kind, k -> new ArrayList<>()).add(requests);
            }
            for (Object r : requests) {
                if (r instanceof TLObject) {
                    ConnectionsManager.getInstance(account).sendRequest((TLObject) r, (response, error) -> {
                        if (error == null) {
                            synchronized (waiting) {
                                ArrayList<Object[]> list = waiting.get(kind);
                                if (list != null) {
                                    list.remove(requests);
                                }
                            }
                        }
                    });
                }
            }
        }
    }
}
