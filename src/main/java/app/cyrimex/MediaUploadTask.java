/*
 * Uploads a local photo, video, audio or document file for one account and turns it into server
 * media with messages.uploadMedia on the self peer. startProcessing runs once and either uploads
 * at once or first measures or processes the file. startUpload then listens for three
 * NotificationCenter events keyed by file path, and didReceivedNotification turns them into
 * progress, failure or the final request, whose answer comes back through onUploadResult. Once
 * cancelled or failed is set, most entry points return early.
 */
package app.cyrimex;

import app.dispatch.AiComposeResponseHandler;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.FileLoader;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class MediaUploadTask implements NotificationDelegate {
	/**
	 * At most one kind flag is set. With all three false the task is a photo, which the first
	 * constructor produces when isVideo is false.
	 */
	public final boolean isVideo;
	public final boolean isPlainFile;
	public final boolean isAttachedDocument;
	public final int videoWidth;
	public final int videoHeight;
	public final int videoDuration;
	public final MediaUploadListener listener;
	public final TLRPC.Document document;
	public final String filePath;
	public final int accountId;
	/**
	 * The path currently being uploaded; notifications for any other key are ignored.
	 */
	public volatile String fileKey;
	public String fallbackKey;
	public boolean cancelled;
	public boolean failed;
	public int requestId;
	public boolean prepared;
	public boolean inputFileReady;
	public TLRPC.InputFile uploadedInputFile;

	// video
	public MediaUploadTask(int accountId, String filePath, boolean isVideo,
			int videoWidth, int videoHeight, int videoDuration, MediaItemCallback callback) {
		this.accountId = accountId;
		this.filePath = filePath;
		this.isVideo = isVideo;
		this.isPlainFile = false;
		this.isAttachedDocument = false;
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
		this.videoDuration = videoDuration;
		this.document = null;
		this.listener = callback;
	}

	// audio
	public MediaUploadTask(int accountId, String filePath, TLRPC.Document document,
			PageAudioLoadListener callback) {
		this.accountId = accountId;
		this.filePath = filePath;
		this.isVideo = false;
		this.isPlainFile = true;
		this.isAttachedDocument = false;
		this.videoWidth = 0;
		this.videoHeight = 0;
		this.videoDuration = 0;
		this.document = document;
		this.listener = callback;
	}

	// attached document
	public MediaUploadTask(int accountId, String filePath, TLRPC.Document document,
			PageMediaLoadListener callback) {
		this.accountId = accountId;
		this.filePath = filePath;
		this.isVideo = false;
		this.isPlainFile = false;
		this.isAttachedDocument = true;
		this.videoWidth = 0;
		this.videoHeight = 0;
		this.videoDuration = 0;
		this.document = document;
		this.listener = callback;
	}

	public void startProcessing() {
		if (prepared || cancelled || failed) return;
		prepared = true;
		if (isVideo) {
			if (videoWidth > 0 && videoHeight > 0) {
				listener.onSizeKnown(videoWidth, videoHeight);
			}
			startUpload(filePath);
			return;
		}
		if (isAttachedDocument) {
			Utilities.globalQueue.postRunnable(new ProcessingRunnable(this, 0));
			return;
		}
		if (isPlainFile) {
			startUpload(filePath);
			return;
		}
		// A photo's bounds are decoded without pixels so its size can be reported when both sides
		// are positive. Decoding errors are ignored, and processing continues either way.
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, opts);
			if (opts.outWidth > 0 && opts.outHeight > 0) {
				listener.onSizeKnown(opts.outWidth, opts.outHeight);
			}
		} catch (Exception ignore) {
		}
		Utilities.globalQueue.postRunnable(new ProcessingRunnable(this, 1));
	}

	public void startUpload(String key) {
		if (cancelled || failed) return;
		fileKey = key;
		NotificationCenter nc = NotificationCenter.getInstance(accountId);
		nc.addObserver(this, NotificationCenter.T1);
		nc.addObserver(this, NotificationCenter.U1);
		nc.addObserver(this, NotificationCenter.V1);
		// upload file type
		int type = isVideo ? 33554432
				: isPlainFile ? 50331648
				: isAttachedDocument ? 67108864
				: 16777216;
		FileLoader.getInstance(accountId).uploadFile(fileKey, false,
				!isVideo && !isPlainFile && !isAttachedDocument, type);
	}

	public void cancel() {
		if (failed || cancelled) return;
		cancelled = true;
		// Both the file upload and any pending server request are stopped, loader errors are
		// swallowed, and the listener is not told.
		try {
			if (fileKey != null) {
				FileLoader.getInstance(accountId).b(fileKey, false);
			}
		} catch (Throwable ignore) {
		}
		if (requestId != 0) {
			ConnectionsManager.getInstance(accountId).cancelRequest(requestId, true);
			requestId = 0;
		}
		unregisterNotifications();
	}

	@Override
	public void didReceivedNotification(int what, int account, Object... args) {
		if (account != accountId || cancelled || failed) return;
		String key = (String) args[0];
		if (fileKey == null || !fileKey.equals(key)) return;
		if (what == NotificationCenter.T1) {
			TLRPC.InputFile file = (TLRPC.InputFile) args[1];
			// For an attached document with fallbackKey set, the first finished upload is kept as
			// the main file and the fallbackKey file is uploaded next. Its completion then sends
			// both, the second as thumb.
			if (isAttachedDocument && !inputFileReady
					&& !TextUtils.isEmpty(fallbackKey)) {
				uploadedInputFile = file;
				inputFileReady = true;
				fileKey = fallbackKey;
				FileLoader.getInstance(accountId).uploadFile(fileKey, false, true, 16777216);
				return;
			}
			if (isAttachedDocument && inputFileReady) {
				sendUploadRequest(uploadedInputFile, file);
				return;
			}
			sendUploadRequest(file, null);
		} else if (what == NotificationCenter.U1) {
			// If that second upload fails, the request goes out with the main file alone instead
			// of failing.
			if (isAttachedDocument && inputFileReady && uploadedInputFile != null) {
				sendUploadRequest(uploadedInputFile, null);
				return;
			}
			failed = true;
			unregisterNotifications();
			listener.onUploadError();
		} else if (what == NotificationCenter.V1) {
			long uploaded = ((Long) args[1]).longValue();
			long total = ((Long) args[2]).longValue();
			if (!inputFileReady) {
				// Progress is the uploaded fraction, so 512 of 2048 bytes gives 0.25, or 0 when
				// the total is unknown. It stops once the main document file is ready, so the
				// second upload does not move the bar.
				float progress = total > 0 ? (float) uploaded / (float) total : 0.0f;
				listener.onProgress(progress);
			}
		}
	}

	public void unregisterNotifications() {
		NotificationCenter nc = NotificationCenter.getInstance(accountId);
		nc.removeObserver(this, NotificationCenter.T1);
		nc.removeObserver(this, NotificationCenter.U1);
		nc.removeObserver(this, NotificationCenter.V1);
	}

	public void sendUploadRequest(TLRPC.InputFile file, TLRPC.InputFile thumb) {
		TLRPC.TL_messages_uploadMedia req = new TLRPC.TL_messages_uploadMedia();
		req.peer = new TLRPC.TL_inputPeerSelf();
		// Builds the media by kind. Video becomes a streamable mp4 document with duration and
		// size, and audio a document with the given document's mime type, or audio/mpeg, and all
		// its attributes. An attached document becomes a forced file keeping only filename
		// attributes, and a photo becomes an uploaded photo.
		if (isVideo) {
			TLRPC.TL_inputMediaUploadedDocument media = new TLRPC.TL_inputMediaUploadedDocument();
			media.file = file;
			media.mime_type = "video/mp4";
			TLRPC.TL_documentAttributeVideo attr = new TLRPC.TL_documentAttributeVideo();
			attr.supports_streaming = true;
			attr.duration = videoDuration;
			attr.w = videoWidth;
			attr.h = videoHeight;
			media.attributes.add(attr);
			req.media = media;
		} else if (isPlainFile || isAttachedDocument) {
			TLRPC.TL_inputMediaUploadedDocument media = new TLRPC.TL_inputMediaUploadedDocument();
			media.file = file;
			String mime = isAttachedDocument ? "application/octet-stream"
					: document != null && document.mime_type != null ? document.mime_type : "audio/mpeg";
			media.mime_type = mime;
			if (document != null) {
				if (isAttachedDocument) {
					for (TLRPC.DocumentAttribute a : document.attributes) {
						if (a instanceof TLRPC.TL_documentAttributeFilename) {
							media.attributes.add(a);
						}
					}
				} else {
					media.attributes.addAll(document.attributes);
				}
			}
			if (isAttachedDocument) {
				media.force_file = true;
				if (thumb != null) {
					// The thumb is set together with bit 4 of flags, which marks it present.
					media.thumb = thumb;
					media.flags |= 4;
				}
			}
			req.media = media;
		} else {
			TLRPC.TL_inputMediaUploadedPhoto media = new TLRPC.TL_inputMediaUploadedPhoto();
			media.file = file;
			req.media = media;
		}
		requestId = ConnectionsManager.getInstance(accountId).sendRequest(
				req, new AiComposeResponseHandler(this, 16));
	}

	/**
	 * The answer to messages.uploadMedia. Each listener finishes in the callback it implements:
	 * a photo in onPhotoUploaded, a video in onDocumentUploaded, an audio file in onVideoUploaded
	 * and an attached document in onThumbUploaded.
	 */
	public void onUploadResult(TLObject response, TLRPC.TL_error error) {
		// The request id is cleared and observers are removed before the cancelled check, so a
		// cancelled task still detaches. An error, a non-MessageMedia answer or media of the wrong
		// kind all end in onUploadError.
		requestId = 0;
		unregisterNotifications();
		if (cancelled) return;
		TLRPC.MessageMedia media = error == null && response instanceof TLRPC.MessageMedia ? (TLRPC.MessageMedia) response : null;
		if (media != null && media.photo != null && !isVideo && !isPlainFile && !isAttachedDocument) {
			listener.onPhotoUploaded(media.photo);
		} else if (media != null && media.document != null && isVideo) {
			listener.onDocumentUploaded(media.document);
		} else if (media != null && media.document != null && isPlainFile) {
			listener.onVideoUploaded(media.document);
		} else if (media != null && media.document != null && isAttachedDocument) {
			listener.onThumbUploaded(media.document);
		} else {
			failed = true;
			listener.onUploadError();
		}
	}
}
