/*
 * Writes attachment bytes into a new cache subdirectory, then posts an ActivityStarter to the UI
 * thread with either a view intent or a share chooser. If the write fails, the partial file is
 * removed and an ActivityStarter with no intent is posted, which shows an error toast. The byte
 * array is zeroed on both paths, so callers must not reuse it after run.
 */
package app.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.UUID;

import org.telegram.messenger.AndroidUtilities;

/**
 * Hands a decrypted attachment to another app: the (bytes, activity, file) form opens it, the
 * (activity, file, bytes) form shares it. The bytes go to a private cache file, reached through
 * the FileProvider, and are wiped from memory afterwards.
 */
public final class AttachmentOpenTask implements Runnable {
    public final boolean share;
    public final byte[] bytes;
    public final Activity activity;
    public final EncryptedFile file;

    public AttachmentOpenTask(byte[] bytes, Activity activity, EncryptedFile file) {
        this.share = false;
        this.bytes = bytes;
        this.activity = activity;
        this.file = file;
    }

    public AttachmentOpenTask(Activity activity, EncryptedFile file, byte[] bytes) {
        this.share = true;
        this.bytes = bytes;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        File directory = new File(activity.getCacheDir(), "kod_dela_attachments");
        // getName keeps only the last path element, so ../../report.pdf becomes report.pdf and
        // stays inside the cache directory. An empty, dot or dot-dot result becomes attachment
        // instead.
        String name = new File(file.name).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) name = "attachment";
        // A random UUID directory for each call keeps two attachments with the same name from
        // overwriting each other.
        File target = new File(new File(directory, UUID.randomUUID().toString()), name);
        try {
            if (!target.getParentFile().mkdirs()) throw new IOException("No attachment directory");
            try (FileOutputStream output = new FileOutputStream(target)) {
                output.write(bytes);
            }
        } catch (IOException e) {
            target.delete();
            AndroidUtilities.runOnUIThread(new ActivityStarter(activity, null));
            return;
        } finally {
            // This runs after both the write and the failure path, so the decrypted bytes are
            // cleared before any app starts.
            Arrays.fill(bytes, (byte) 0);
        }
        // getUriForFile throws unless a FileProvider is declared with the package name plus
        // .provider as its authority.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", target);
        Intent intent = share
                ? new Intent(Intent.ACTION_SEND).setType(file.mime).putExtra(Intent.EXTRA_STREAM, uri)
                : new Intent(Intent.ACTION_VIEW).setDataAndType(uri, file.mime);
        // Lets the receiving app read the content URI without holding a storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AndroidUtilities.runOnUIThread(new ActivityStarter(activity,
                share ? Intent.createChooser(intent, file.name) : intent));
    }

    /**
     * Starts the chosen app on the UI thread; without an intent or an app, the user is told so.
     */
    public static final class ActivityStarter implements Runnable {
        public final Activity activity;
        public final Intent intent;

        public ActivityStarter(Activity activity, Intent intent) {
            this.activity = activity;
            this.intent = intent;
        }

        @Override
        public final void run() {
            // Does nothing for an activity that is finishing, so no toast or app opens over a
            // closing screen.
            if (activity.isFinishing()) return;
            if (intent == null) {
                Toast.makeText(activity, "Не удалось подготовить файл.", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Нет приложения, чтобы открыть этот файл.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
