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
