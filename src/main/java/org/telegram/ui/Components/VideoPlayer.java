/*
 * Plays a file through a MediaPlayer and renders it into a TextureView surface. preparePlayer
 * replaces any previous player and prepares asynchronously. play and pause record playWhenReady,
 * so a start requested before preparation happens once the player is prepared. The surface comes
 * from the TextureView listener and is attached to whichever player exists at that moment. State
 * moves from BUFFERING to READY to ENDED and goes to the delegate together with playWhenReady.
 */
package org.telegram.ui.Components;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import org.telegram.messenger.ApplicationLoader;

/** Plays one video or audio file into a TextureView and reports its state to the delegate. */
public class VideoPlayer implements TextureView.SurfaceTextureListener {
    /**
     * Values reported through delegate.onStateChanged; a new player starts at IDLE.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    public static final int STATE_READY = 3;
    public static final int STATE_ENDED = 4;

    /** The player that played last. */
    public static VideoPlayer instance;

    public VideoPlayerDelegate delegate;
    private MediaPlayer player;
    private TextureView textureView;
    private Surface surface;
    private boolean looping;
    private boolean playWhenReady;
    private boolean prepared;
    private int state = STATE_IDLE;

    public boolean surfaceReady;

    /** The view shows frames now; a playback waiting for it starts. */
    public void setSurfaceReady(boolean ready) {
        surfaceReady = ready;
        // Starts only when preparation is done, play was requested and the player is not already
        // running.
        if (ready && player != null && prepared && playWhenReady && !player.isPlaying()) {
            player.start();
        }
    }

    public void setDelegate(VideoPlayerDelegate delegate) {
        this.delegate = delegate;
    }

    public void preparePlayer(Uri uri) {
        // Releasing first frees the old MediaPlayer and clears prepared before the new one exists.
        releasePlayer();
        instance = this;
        player = new MediaPlayer();
        player.setLooping(looping);
        // If the texture is not available yet, onSurfaceTextureAvailable attaches the surface
        // later.
        if (surface != null) {
            player.setSurface(surface);
        }
        // prepared is set before anything else, so play, seek and position calls work from here
        // on. The delegate then hears READY and then onRenderedFirstFrame.
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
            setState(STATE_READY);
            if (delegate != null) {
                delegate.onRenderedFirstFrame();
            }
        });
        player.setOnCompletionListener(mp -> setState(STATE_ENDED));
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (delegate != null) {
                delegate.onVideoSizeChanged(w, h, 0, 1f);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> {
            if (delegate != null) {
                delegate.onError(this, new IllegalStateException("player error " + what + "/" + extra));
            }
            return true;
        });
        try {
            player.setDataSource(ApplicationLoader.applicationContext, uri);
            // BUFFERING is reported only after the data source was accepted. If setDataSource
            // throws, the delegate gets the exception and the player stays unprepared.
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            if (delegate != null) {
                delegate.onError(this, e);
            }
        }
    }

    /**
     * Reports on every call, even when the state is unchanged; pause relies on this to send the
     * new playWhenReady value.
     */
    private void setState(int newState) {
        state = newState;
        if (delegate != null) {
            delegate.onStateChanged(playWhenReady, newState);
        }
    }

    public void play() {
        playWhenReady = true;
        if (player != null && prepared) {
            player.start();
            // Calling start after playback completed replays from the beginning, so ENDED is
            // reported as READY again.
            setState(state == STATE_ENDED ? STATE_READY : state);
        }
    }

    public void pause() {
        playWhenReady = false;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            setState(state);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public long getDuration() {
        // Reports -1 while unprepared, whereas the position below reports 0.
        return player != null && prepared ? player.getDuration() : -1;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void seekTo(long positionMs) {
        seekTo(positionMs, true);
    }

    /** Exact seeks land on the given time, others on the nearest key frame. */
    public void seekTo(long positionMs, boolean exact) {
        if (player != null && prepared) {
            // SEEK_CLOSEST decodes up to the exact time; SEEK_CLOSEST_SYNC stops at a nearby sync
            // frame, which is faster.
            player.seekTo(positionMs, exact ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_CLOSEST_SYNC);
        }
    }

    public boolean isLooping() {
        return looping;
    }

    public void setTextureView(TextureView view) {
        // Setting the same view again does nothing, so the listener is not registered twice.
        if (textureView == view) {
            return;
        }
        textureView = view;
        if (view == null) {
            return;
        }
        view.setSurfaceTextureListener(this);
        // A texture that already exists will not trigger the listener's availability callback, so
        // it is handled here directly.
        if (view.getSurfaceTexture() != null) {
            onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        }
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // If the delegate keeps the texture, returning false tells TextureView not to release it,
        // and the player keeps its surface.
        if (delegate != null && delegate.onSurfaceDestroyed(texture)) {
            return false;
        }
        if (player != null) {
            // The player is detached before the surface is released, so it is never left rendering
            // into a released surface.
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        if (delegate != null) {
            delegate.onSurfaceTextureUpdated(texture);
        }
    }
}
