/*
 * Receives upload events for one media item of a page block and stores progress, size and the
 * uploaded photo or document on the item. After each event it asks the host activity to redraw the
 * block's view or rebuild the block. The success and error paths remove the item from the host's
 * pendingUploads and call onContentChanged. Thumbnail and video events are ignored.
 */
package app.cyrimex;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

public final class MediaItemCallback implements MediaUploadListener {
	public final app.cyrimex.InstantPageActivity host;
	public final app.cyrimex.MediaItem item;
	public final app.cyrimex.PageItem block;

	public MediaItemCallback(app.cyrimex.PageItem block, app.cyrimex.MediaItem item, InstantPageActivity host) {
		this.host = host;
		this.item = item;
		this.block = block;
	}

	@Override
	public void onProgress(float p) {
		MediaItem m = item;
		m.progress = p;
		PageItem target = block;
		InstantPageActivity act = host;
		// The view can be absent or of another type, for example when scrolled off screen; then
		// only onContentChanged runs.
		View child = act.findViewForItem(target);
		if (child instanceof PageBlockView pv) {
			pv.requestLayout();
			pv.invalidate();
		}
		act.editorCallbacks.onContentChanged();
	}

	@Override
	public void onPhotoUploaded(TLRPC.Photo photo) {
		MediaItem m = item;
		m.photo = photo;
		m.state = 2;
		// Picks the size closest to the device photo size and keeps the old dimensions unless both
		// sides are positive.
		TLRPC.PhotoSize best = FileLoader.getClosestPhotoSizeWithSize(photo.sizes, AndroidUtilities.getPhotoSize(false), false, null, false);
		if (best != null && best.w > 0 && best.h > 0) {
			m.width = best.w;
			m.height = best.h;
		}
		PageItem target = block;
		TL_iv.PageBlock newBlock = InstantPageActivity.createBlock(target, m);
		// Only a photo block gets the uploaded photo's id.
		if (newBlock instanceof TL_iv.pageBlockPhoto ph) {
			ph.photo_id = photo.id;
		}
		InstantPageActivity act = host;
		act.pendingUploads.remove(m);
		act.updateBlock(target);
		act.editorCallbacks.onContentChanged();
	}

	@Override
	public void onDocumentUploaded(TLRPC.Document doc) {
		MediaItem m = item;
		m.document = doc;
		m.state = 2;
		PageItem target = block;
		TL_iv.PageBlock newBlock = InstantPageActivity.createBlock(target, m);
		if (newBlock instanceof TL_iv.pageBlockVideo vb) {
			vb.video_id = doc.id;
		}
		InstantPageActivity act = host;
		act.pendingUploads.remove(m);
		act.updateBlock(target);
		act.editorCallbacks.onContentChanged();
	}

	@Override
	public void onThumbUploaded(TLRPC.Document thumbDoc) {
	}

	@Override
	public void onVideoUploaded(TLRPC.Document videoDoc) {
	}

	@Override
	public void onUploadError() {
		MediaItem m = item;
		m.state = 3;
		InstantPageActivity act = host;
		act.pendingUploads.remove(m);
		act.rebindMedia(block, m);
		act.editorCallbacks.onContentChanged();
	}

	@Override
	public void onSizeKnown(int w, int h) {
		// Non-positive sizes are ignored, but the view is still laid out again. Unlike the other
		// events, this one does not call onContentChanged.
		if (w > 0 && h > 0) {
			item.width = w;
			item.height = h;
		}
		View child = host.findViewForItem(block);
		if (child instanceof PageBlockView pv) {
			pv.requestLayout();
			pv.invalidate();
		}
	}
}
