/*
 * Serves three unrelated roles, chosen by the constructor, and reads its three Object fields
 * differently in each. The Context role is a process-wide singleton from getInstance. It keeps a
 * list of listener refs and a state guarded by owner, and setState notifies each live listener on
 * that listener's own executor. The second constructor only stores Google API objects, a feature
 * array and two values. The MediaController role acts as a video player delegate. It forwards
 * state changes for the current player, moves the player's surface between the inline view, the
 * round picture-in-picture view and PhotoViewer, and updates the aspect ratio and first-frame
 * readiness.
 */
package app.events;

import android.content.Context;
import android.graphics.SurfaceTexture;

import app.media.AnimatedFloat;
import app.media.ClickCallback;

import analytics.EventTime;

import features.ApiFeature;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.telegram.messenger.MediaController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.DelegatedTask;
import org.telegram.messenger.FileLog;
import org.telegram.ui.Components.PipRoundVideoView;
import org.telegram.ui.Components.VideoPlayer;
import org.telegram.ui.Components.VideoPlayerDelegate;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.VideoView;

public final class VideoPlayerListener implements VideoPlayerDelegate {
    /**
     * In the Context role this is a private lock object; in the MediaController role it is the
     * controller itself.
     */
    public final Object owner;
    public final Object executor;
    public final Object listeners;
    /**
     * In the Context role, playing becomes true at the first setState; in the MediaController role
     * it is a flag passed to dispatchPlayerState.
     */
    public boolean playing;
    /**
     * In the Context role this is the last state set; in the MediaController role it is the player
     * id to compare with currentPlayerId.
     */
    public int state;
    public static VideoPlayerListener instance;

    public VideoPlayerListener(Context context) {
        this.executor = ExecutorProvider.getExecutor();
        this.listeners = new CopyOnWriteArrayList();
        this.owner = new Object();
        this.state = 0;
        ((Executor) this.executor).execute(new AnimatedFloat(21, this, context));
    }

    public VideoPlayerListener(com.google.android.gms.common.api.internal.p_2 primary, com.google.android.gms.common.api.internal.o_2 secondary, ApiFeature[] features, boolean flag, int value) {
        this.owner = primary;
        this.executor = secondary;
        this.listeners = features;
        this.playing = flag;
        this.state = value;
    }

    /**
     * The mapping is: owner holds the controller, state holds the player id, executor holds the
     * message and listeners holds the int array.
     */
    public VideoPlayerListener(MediaController mediaController, int playerId, MessageObject chatRef, int[] params, boolean flag) {
        this.owner = mediaController;
        this.state = playerId;
        this.executor = chatRef;
        this.listeners = params;
        this.playing = flag;
    }

    public int getState() {
        int i;
        // Reads under the same lock that setState writes under, so a caller never sees a stale
        // value.
        synchronized (this.owner) {
            i = this.state;
        }
        return i;
    }

    public void setState(int stateFlag) {
        CopyOnWriteArrayList<ListenerRef> listenerList = (CopyOnWriteArrayList<ListenerRef>) this.listeners;
        for (ListenerRef listenerRef : listenerList) {
            // Refs that return null are dropped first. Removing from a CopyOnWriteArrayList while
            // iterating it is allowed because the loop walks a snapshot.
            if (listenerRef.ref.get() == null) {
                listenerList.remove(listenerRef);
            }
        }
        Iterator<ListenerRef> iterator;
        synchronized (this.owner) {
            // A repeated value is ignored once any state has been set. Example: a new instance has
            // state 0 and playing false, so setState(0) still notifies listeners; a second
            // setState(0) returns here.
            if (this.playing && this.state == stateFlag) {
                return;
            }
            this.playing = true;
            this.state = stateFlag;
            // The iterator is a snapshot taken under the lock. Listeners added afterwards miss
            // this change, and notifying happens outside the lock.
            iterator = listenerList.iterator();
        }
        // Notify outside the lock.
        while (iterator.hasNext()) {
            ListenerRef listenerRef2 = iterator.next();
            // Each listener is notified on its own executor, so one slow listener doesn't block
            // the others or the caller.
            listenerRef2.executor.execute(new ClickCallback(listenerRef2, 16));
        }
    }

    @Override
    public void onError(VideoPlayer player, Exception exception) {
        FileLog.error(exception);
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime) {
    }

    @Override
    public void onSeekFinished(EventTime eventTime) {
    }

    @Override
    public void onSeekStarted(EventTime eventTime) {
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        MediaController mediaController = (MediaController) this.owner;
        // Callbacks from a player that is no longer the controller's current one are dropped.
        if (this.state != mediaController.currentPlayerId) {
            return;
        }
        MediaController.dispatchPlayerState(mediaController, (MessageObject) this.executor, (int[]) this.listeners, this.playing, playWhenReady, playbackState);
    }

    /**
     * Acts on surfaceTarget. With 2 the texture goes back into the inline video view, with 1 into
     * the round picture-in-picture view, and otherwise to PhotoViewer if it is waiting for one.
     * The result is true whenever the texture was taken over.
     */
    @Override
    public boolean onSurfaceDestroyed(SurfaceTexture surfaceTexture) {
        MediaController mediaController = (MediaController) this.owner;
        if (mediaController.videoPlayer == null) {
            return false;
        }
        int i = mediaController.surfaceTarget;
        if (i == 2) {
            VideoView videoView = mediaController.videoView;
            if (videoView != null) {
                // Drawing readiness is restored only if a first frame was already rendered for
                // this video.
                if (mediaController.firstFrameRendered) {
                    videoView.setDrawingReady(true);
                }
                if (mediaController.videoView.getParent() == null) {
                    mediaController.videoContainer.addView(mediaController.videoView);
                }
                // Setting the texture only when it differs avoids re-attaching the same texture to
                // the view.
                if (mediaController.textureView.getSurfaceTexture() != surfaceTexture) {
                    mediaController.textureView.setSurfaceTexture(surfaceTexture);
                }
                mediaController.videoPlayer.setTextureView(mediaController.textureView);
            }
            // Resetting to 0 makes the handoff happen once; the next call falls through to the
            // PhotoViewer branch.
            mediaController.surfaceTarget = 0;
            return true;
        } else if (i == 1) {
            // Without a pip context, nothing is attached, but the target is still reset and true
            // is returned.
            if (mediaController.pipContext != null) {
                if (mediaController.pipRoundVideoView == null) {
                    try {
                        mediaController.pipRoundVideoView = new PipRoundVideoView();
                        mediaController.pipRoundVideoView.show(mediaController.pipContext, new DelegatedTask(this, 17));
                    } catch (Exception exception) {
                        // If creating or showing the round view fails, it is left null, so the
                        // attach below is skipped.
                        mediaController.pipRoundVideoView = null;
                    }
                }
                PipRoundVideoView pipRoundVideoView = mediaController.pipRoundVideoView;
                if (pipRoundVideoView != null) {
                    if (pipRoundVideoView.textureView.getSurfaceTexture() != surfaceTexture) {
                        mediaController.pipRoundVideoView.textureView.setSurfaceTexture(surfaceTexture);
                    }
                    mediaController.videoPlayer.setTextureView(mediaController.pipRoundVideoView.textureView);
                }
            }
            mediaController.surfaceTarget = 0;
            return true;
        } else if (!PhotoViewer.hasInstance() || PhotoViewer.getInstance().changedTextureView == null) {
            return false;
        } else {
            PhotoViewer.getInstance().changedSurfaceTexture = surfaceTexture;
            return true;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        MediaController mediaController = (MediaController) this.owner;
        // The ratio uses the pixel aspect ratio. Example: 1920 by 1080 at ratio 1.0 gives about
        // 1.778. A height of 0 gives 1.0, which avoids dividing by zero.
        mediaController.videoAspectRatio = height == 0 ? 1.0f : (width * pixelWidthHeightRatio) / height;
        VideoView videoView = mediaController.videoView;
        if (videoView != null) {
            videoView.setAspectRatio(mediaController.videoAspectRatio, 0);
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        MediaController mediaController = (MediaController) this.owner;
        VideoView videoView = mediaController.videoView;
        // Only the first rendered frame counts. firstFrameRendered lets onSurfaceDestroyed restore
        // readiness after a surface move, and the container is tagged at the same time.
        if (videoView != null && !videoView.drawingReady) {
            mediaController.firstFrameRendered = true;
            videoView.setDrawingReady(true);
            mediaController.videoContainer.setTag(1);
        }
        // The player is told its surface is ready only when PlaybackCompat reports support.
        if (mediaController.videoPlayer != null && compat.PlaybackCompat.isSupported()) {
            mediaController.videoPlayer.setSurfaceReady(true);
        }
    }

    /**
     * The first caller's context builds the instance; contexts passed on later calls are ignored.
     * Being synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized VideoPlayerListener getInstance(Context context) {
        if (instance == null) {
            instance = new VideoPlayerListener(context);
        }
        return instance;
    }
}
