/*
 * Tracks the upload of one audio block's file and writes the outcome back into the editor held by
 * InstantPageActivity. Success arrives through onVideoUploaded, which stores the document and
 * points the block at it; failure removes the block from the page; progress refreshes the block's
 * MediaPlayerCell when it is on screen. Each of these three paths calls onContentChanged, and the
 * success and failure paths also remove the entry from pendingUploads; the other callbacks do
 * nothing.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class PageAudioLoadListener implements MediaUploadListener {
    public final MediaItem mediaState;
    public final PageItem blockRow;
    public final InstantPageActivity chatActivity;

    public PageAudioLoadListener(final PageItem blockRow, final MediaItem mediaState, final InstantPageActivity chatActivity) {
        this.chatActivity = chatActivity;
        this.mediaState = mediaState;
        this.blockRow = blockRow;
    }

    @Override
    public void onSizeKnown(final int n, final int n2) {
    }

    @Override
    public void onUploadError() {
        mediaState.state = 3;
        chatActivity.pendingUploads.remove(mediaState);
        // The row is removed by index only if it is still listed, so a row already deleted does
        // not trigger an adapter update.
        final int index = chatActivity.items.indexOf(blockRow);
        if (index >= 0) {
            chatActivity.items.remove(index);
            chatActivity.adapter.update(true);
        }
        chatActivity.editorCallbacks.onContentChanged();
    }

    @Override
    public void onPhotoUploaded(final TLRPC.Photo photo) {
    }

    @Override
    public void onDocumentUploaded(final TLRPC.Document document) {
    }

    @Override
    public void onThumbUploaded(final TLRPC.Document document) {
    }

    @Override
    public void onVideoUploaded(final TLRPC.Document document) {
        mediaState.document = document;
        // The same document fills both fields of the media state.
        mediaState.audio = document;
        mediaState.state = 2;
        if ((blockRow.block instanceof TL_iv.pageBlockAudio)) {
            ((TL_iv.pageBlockAudio) (blockRow.block)).audio_id = document.id;
        }
        chatActivity.pendingUploads.remove(mediaState);
        chatActivity.adapter.update(false);
        chatActivity.editorCallbacks.onContentChanged();
    }

    @Override
    public void onProgress(final float f) {
        mediaState.progress = f;
        final View view = chatActivity.findViewForItem(blockRow);
        if ((view instanceof MediaPlayerCell)) {
            ((MediaPlayerCell) view).updateProgress(false);
            view.invalidate();
        }
        chatActivity.editorCallbacks.onContentChanged();
    }
}
