package org.telegram.messenger.video;

import org.telegram.tgnet.TLRPC;

/** A video player bound to a document: plays, seeks and tracks its state. */
public class VideoPlayerHolderBase {
    public TLRPC.Document document;
    public boolean playing, buffering;
    public long position;

    public void play() {
        playing = true;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    /** Whether the video starts again when it ends. */
    public boolean needRepeat() {
        return false;
    }

    /** Playback state 2 is buffering, 3 ready, 4 ended (the video starts again if it repeats). */
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        buffering = playbackState == 2;
        playing = playWhenReady && playbackState == 3;
        if (playbackState == 4 && needRepeat()) {
            seekTo(0L);
            play();
        }
    }

    /** Hooks for a holder that shows the video. */
    public void onRenderedFirstFrame() {
    }

    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    public static void handleStateFlags(VideoPlayerHolderBase holder, boolean playing, boolean buffering) {
        holder.playing = playing;
        holder.buffering = buffering;
    }

    /** The document to play is known: it is kept, then onReady runs. */
    public static void onDocumentLoaded(VideoPlayerHolderBase holder, TLRPC.Document document, Runnable onReady) {
        holder.document = document;
        if (onReady != null) {
            onReady.run();
        }
    }
}
