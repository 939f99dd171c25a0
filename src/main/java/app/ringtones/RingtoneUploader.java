package app.ringtones;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.tgnet.TLRPC;
import app.ui3.TaskRunnable;

/**
 * Uploads a sound file for the account's saved notification sounds. A refused upload (too long,
 * too big, wrong format) is explained to the user by TaskRunnable 19.
 */
public final class RingtoneUploader {
    public final int account;
    public final String path;
    public boolean cancelled;

    public RingtoneUploader(int account, String path) {
        this.account = account;
        this.path = path;
    }

    public void start() {
        FileLoader.getInstance(account).uploadFile(path, false, false, FileLoader.TYPE_AUDIO);
    }

    /** The server answered the save of the uploaded file: a document, or an error. */
    public void onSaved(TLRPC.Document document, TLRPC.TL_error error) {
        if (cancelled) return;
        if (error != null) {
            AndroidUtilities.runOnUIThread(new TaskRunnable(19, this, error));
        } else if (document != null) {
            AndroidUtilities.runOnUIThread(() -> RingtoneStore.getInstance(account).addUploaded(document, path));
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
