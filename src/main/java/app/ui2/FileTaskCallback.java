/*
 * Binds one file id or path string, fid, to three callbacks: a bitmap decoder that reads the file
 * at fid, a Task continuation that checks or pairs a string result with fid, and a dialog button
 * listener that copies fid to the clipboard. The kind chosen at construction selects the
 * continuation branch; the constructor taking a Supplier2 stores only fid and fixes kind at 5.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.BitmapDecoder;
import app.telemetry.Supplier2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class FileTaskCallback implements AlertDialog.OnButtonClickListener, Continuation<String, Object>, BitmapDecoder {
    public final int kind;
    public final @NonNull String fid;

    public FileTaskCallback(Supplier2 window, @NonNull String fid) {
        this.kind  = 5;
        this.fid = fid;
    }

    public FileTaskCallback(@NonNull String fid, int kind) {
        this.kind  = kind;
        this.fid = fid;
    }



    @Nullable
    @Override
    public Bitmap decode(@NonNull BitmapFactory.Options options) {
        // Returns whatever BitmapFactory.decodeFile yields, so null means the file could not be
        // decoded, or with inJustDecodeBounds set that only the size fields of options were
        // filled.
        return BitmapFactory.decodeFile(fid, options);
    }

    @Override
    public Object then(@NonNull Task<String> task) throws ExecutionException {
        // Kind 4 returns fid itself or throws, while every other kind returns a new Task, so
        // callers of the default branch chain on a nested Task.
        switch (kind) {
            case 4:
                if (task.isSuccessful()) {
                    // The result must end with the expected id
                    if (TextUtils.isEmpty(task.getResult()) || !task.getResult().endsWith(fid)) {
                        // Example: with fid "abc", a result of "files/abc" passes and "abc" is
                        // returned, while "abd", null or an empty string all throw here.
                        throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
                    }
                    return fid;
                } else throw new ExecutionException(task.getException());

            default:
                // A failure is not thrown but wrapped in a failed Task built from
                // Supplier2.toException, so it travels on to the next continuation.
                if (!task.isSuccessful()) {
                    return Tasks.forException(Supplier2.toException(task));
                }
                return Tasks.forResult(new Pair<>(task.getResult(), fid));
        }
    }

    @Override
    public void onClick(AlertDialog v, int which) {
        // Every kind, including the default, copies fid to the clipboard; the dialog and the
        // button index are not consulted.
        switch (kind) {
            case 0: AndroidUtilities.addToClipboard(fid); break;
            case 1: AndroidUtilities.addToClipboard(fid); break;
            case 2: AndroidUtilities.addToClipboard(fid); break;
            default: AndroidUtilities.addToClipboard(fid); break;
        }
    }

}
