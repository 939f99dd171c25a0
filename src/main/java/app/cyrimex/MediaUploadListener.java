/*
 * Receives the stages of one MediaUploadTask: a known size, progress fractions, failure, and the
 * media the server returns.
 */
package app.cyrimex;

import org.telegram.tgnet.TLRPC;

public interface MediaUploadListener {
	void onSizeKnown(int w, int h);
	void onProgress(float v);
	void onUploadError();
	void onThumbUploaded(TLRPC.Document document);
	void onPhotoUploaded(TLRPC.Photo photo);
	void onVideoUploaded(TLRPC.Document document);
	void onDocumentUploaded(TLRPC.Document document);
}
