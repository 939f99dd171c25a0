/*
 * Maps speech model download events onto the page editor. An error or a merely scheduled download
 * both fail it with a named code. Success releases it and delivers an empty result, unless it has
 * already finished.
 */
package app.ui2;

import android.speech.ModelDownloadListener;

public final class ModelDownloadCallback implements ModelDownloadListener {
    public final PageEditorFragment owner;

    public ModelDownloadCallback(PageEditorFragment recognizer) {
        owner = recognizer;
    }

    public void onError(int error) {
        owner.fail("MODEL_DOWNLOAD_ERROR_" + error);
    }

    public void onProgress(int progress) {
        // Download progress is not reported.
    }

    public void onScheduled() {
        owner.fail("MODEL_DOWNLOAD_SCHEDULED");
    }

    public void onSuccess() {
        if (!owner.finished.get()) {
            owner.release();
            owner.listener.onResult("");
        }
    }
}
