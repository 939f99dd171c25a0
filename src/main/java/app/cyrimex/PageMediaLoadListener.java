/*
 * Tracks the upload of one document block's file for the InstantPageActivity editor. Completion
 * arrives through onThumbUploaded, which ties the uploaded document to the local path given at
 * construction, records it in the media state and sets the block's document_id. Failure removes
 * both the row and its pending upload entry, and progress redraws the row's ProgressPageCell when
 * it is on screen. Each of these paths ends with onContentChanged; the other callbacks are empty.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.messenger.FileLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class PageMediaLoadListener implements MediaUploadListener {
    public final PageItem blockRow;
    public final MediaItem mediaState;
    public final String localPath;
    public final InstantPageActivity chatActivity;

    public PageMediaLoadListener(final InstantPageActivity chatActivity, final MediaItem mediaState, final PageItem blockRow, final String localPath) {
        this.chatActivity = chatActivity;
        this.mediaState = mediaState;
        this.blockRow = blockRow;
        this.localPath = localPath;
    }

    @Override
    public void onSizeKnown(final int n, final int n2) {
    }

    @Override
    public void onUploadError() {
        mediaState.state = 3;
        chatActivity.pendingUploads.remove(mediaState);
        // The row is removed by object, and the adapter is told to update whether or not the row
        // was still listed.
        chatActivity.items.remove(blockRow);
        chatActivity.adapter.update(true);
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
        // The local path is set on the document before both are passed to FileLoader.e0.
        document.localPath = localPath;
        FileLoader.getInstance(chatActivity.currentAccount).e0(localPath, document);
        mediaState.document = document;
        mediaState.state = 2;
        if ((blockRow.block instanceof TL_iv.pageBlockDocument)) {
            ((TL_iv.pageBlockDocument) (blockRow.block)).document_id = document.id;
        }
        chatActivity.pendingUploads.remove(mediaState);
        chatActivity.adapter.update(false);
        chatActivity.editorCallbacks.onContentChanged();
    }

    @Override
    public void onVideoUploaded(final TLRPC.Document document) {
    }

    @Override
    public void onProgress(final float f) {
        mediaState.progress = f;
        final View view = chatActivity.findViewForItem(blockRow);
        if ((view instanceof ProgressPageCell)) {
            final ProgressPageCell progressPageCell = (ProgressPageCell) view;
            // Recomputes the cell's state from the new progress before laying it out and redrawing
            // it, so the layout reflects the latest value.
            progressPageCell.applyState(progressPageCell.computeState());
            progressPageCell.updateLayout();
            progressPageCell.updateProgress(false);
            progressPageCell.requestLayout();
            progressPageCell.invalidate();
        }
        chatActivity.editorCallbacks.onContentChanged();
    }
}
