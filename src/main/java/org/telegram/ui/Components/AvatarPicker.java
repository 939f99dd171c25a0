/*
 * Lets the user choose a new avatar and uploads it. n shows a menu; l or m or q start an activity.
 * The host forwards the activity result to h and the permission result to j. h turns the result
 * into a local file path, and processImage decodes it, writes a 150 px and an 800 px JPEG,
 * subscribes to three NotificationCenter events and starts uploading the large file.
 * didReceivedNotification reacts only to events whose first argument equals that file's path. It
 * passes progress or the uploaded file to the delegate, and d unsubscribes and clears the pending
 * path.
 */
package org.telegram.ui.Components;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.ui2.MenuClickListener;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Picks a new avatar (camera, gallery, file, or a short front-camera video), scales it, uploads it
 * and gives the delegate the uploaded file and its two photo sizes.
 */
public class AvatarPicker implements NotificationDelegate {
    /**
     * Request codes that h matches; the camera and video codes are handled alike, by reading the
     * path in f.
     */
    private static final int REQUEST_CAMERA = 13;
    private static final int REQUEST_GALLERY = 14;
    private static final int REQUEST_VIDEO = 15;

    /**
     * Fragment used for its activity, account, dialogs and startActivityForResult; most methods
     * expect it to be set and attached.
     */
    public BaseFragment a;
    /**
     * Receives results; every call to it is guarded against null.
     */
    public AvatarPickerDelegate b;
    /**
     * The menu shown by n, kept so f and i can dismiss it and forget it.
     */
    public Dialog c;
    /**
     * Absolute path of the file the camera writes to, set in l just before launching so h can read
     * it after the result.
     */
    public String f;
    public final int type;
    public final boolean canSelectVideo;
    public final boolean searchAvailable;
    /**
     * Non-null from the start of an upload until d; g reports it, and it filters incoming
     * notifications.
     */
    private String uploadingPath;
    private TLRPC.PhotoSize bigSize;
    private TLRPC.PhotoSize smallSize;

    public AvatarPicker(int type, boolean canSelectVideo, boolean searchAvailable) {
        this.type = type;
        this.canSelectVideo = canSelectVideo;
        this.searchAvailable = searchAvailable;
    }

    /** Whether a photo is uploading now. */
    public boolean g() {
        return uploadingPath != null;
    }

    /** Shows the menu: camera, gallery, file, delete (when there is a photo), video. */
    public void n(boolean hasPhoto, Runnable onDelete, Object unused, int kind) {
        Activity activity = a != null ? a.getParentActivity() : null;
        if (activity == null) {
            return;
        }
        // The two lists grow in step, so title i matches code i. Titles become the dialog items,
        // and the codes go to the click listener together with onDelete. The codes appear in the
        // order 0, 1, 2, 4, 3, so delete, when present, is always last.
        ArrayList<Integer> options = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        options.add(0);
        titles.add("Сделать фото");
        options.add(1);
        titles.add("Выбрать из галереи");
        if (searchAvailable) {
            options.add(2);
            titles.add("Выбрать файл");
        }
        if (canSelectVideo) {
            options.add(4);
            titles.add("Записать видео");
        }
        if (hasPhoto) {
            options.add(3);
            titles.add("Удалить фото");
        }
        c = new AlertDialog.Builder(activity)
                .setItems(titles.toArray(new String[0]), new MenuClickListener(4, this, onDelete, options))
                .create();
        a.showDialog(c);
    }

    /** Takes a photo with the camera. */
    public void l() {
        Activity activity = a.getParentActivity();
        // Without the camera permission it asks with code 19 and returns; j calls l again once
        // that request is granted.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 19);
            return;
        }
        try {
            // Named by the current millisecond in the app cache directory.
            File image = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content URI from FileProvider, and the flags let it write to,
            // and read, that file.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "ru.koddela.telegram.demo.provider", image));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            f = image.getAbsolutePath();
            a.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    /** Picks a photo from the gallery. */
    public void m() {
        // Both gallery and file picks use REQUEST_GALLERY, so h treats them the same: it copies
        // the returned URI into the cache.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        a.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /** Picks an image file. */
    public void q() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        a.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public void h(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped without telling the delegate.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A camera result carries no data URI; the photo is already in the file named by f.
        if (requestCode == REQUEST_CAMERA || requestCode == REQUEST_VIDEO) {
            if (f != null) {
                processImage(f);
            }
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            String copied = copyToCache(data.getData());
            if (copied != null) {
                processImage(copied);
            }
        }
    }

    /** A granted camera permission opens the camera. */
    public void j(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, and only for code 19, the one l uses.
        if (requestCode == 19 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            l();
        }
    }

    /** True when the given dialog is this updater's menu, which it then closes itself. */
    public boolean f(Dialog dialog) {
        // Only the exact dialog instance held in c counts; any other dialog leaves c untouched and
        // returns false.
        if (dialog != null && dialog == c) {
            c.dismiss();
            c = null;
            return true;
        }
        return false;
    }

    /** Paused: the menu goes away. */
    public void i() {
        if (c != null) {
            c.dismiss();
            c = null;
        }
    }

    /** Resumed: a finished upload that arrived while paused is still delivered by the observer. */
    public void k() {
        if (uploadingPath != null && b != null) {
            b.G(0f);
        }
    }

    /** Stops listening for uploads; the delegate gets nothing more. */
    public void d() {
        // Unsubscribes from the same account's center that processImage used. Clearing the path
        // also makes g false and makes any later event for the old file be ignored.
        NotificationCenter center = NotificationCenter.getInstance(accountOf());
        center.removeObserver(this, NotificationCenter.T1);
        center.removeObserver(this, NotificationCenter.U1);
        center.removeObserver(this, NotificationCenter.V1);
        uploadingPath = null;
    }

    private int accountOf() {
        // Without a fragment it falls back to the selected account.
        return a != null ? a.getCurrentAccount() : org.telegram.messenger.UserConfigStore.selectedAccount;
    }

    private String copyToCache(Uri uri) {
        Activity activity = a.getParentActivity();
        // The picked content is copied into a plain file so BitmapFactory.decodeFile can read it
        // by path.
        File out = new File(activity.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri); FileOutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int n;
            // If the resolver gives no stream, nothing is written and the path of an empty file is
            // still returned; decoding it then fails, and processImage stops.
            while (in != null && (n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            FileLog.error(e);
            return null;
        }
    }

    private TLRPC.PhotoSize saveScaled(Bitmap source, int side, String suffix) {
        // The scale never exceeds 1, so small images are not enlarged. For example, 4000x3000 with
        // side 800 gives 0.2 and 800x600; with side 150 it gives 0.0375 and 150x112.
        float scale = Math.min(1f, side / (float) Math.max(source.getWidth(), source.getHeight()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)), Math.max(1, (int) (source.getHeight() * scale)), true);
        // The suffix keeps the two sizes apart when both are written in the same millisecond.
        File file = new File(a.getParentActivity().getCacheDir(), "avatar_" + System.currentTimeMillis() + suffix + ".jpg");
        try (FileOutputStream os = new FileOutputStream(file)) {
            // JPEG quality 87; a write failure is logged and yields null.
            scaled.compress(Bitmap.CompressFormat.JPEG, 87, os);
        } catch (Exception e) {
            FileLog.error(e);
            return null;
        }
        TLRPC.TL_photoSize size = new TLRPC.TL_photoSize();
        size.w = scaled.getWidth();
        size.h = scaled.getHeight();
        size.size = (int) file.length();
        // The "_s" file is typed "s" and every other one "x".
        size.type = suffix.equals("_s") ? "s" : "x";
        TLRPC.TL_fileLocationToBeDeprecated location = new TLRPC.TL_fileLocationToBeDeprecated();
        // The location is filled from the minimum int and the current time in seconds; the size's
        // localPath points at the saved JPEG.
        location.volume_id = Integer.MIN_VALUE;
        location.local_id = (int) (System.currentTimeMillis() / 1000);
        size.location = location;
        size.localPath = file.getAbsolutePath();
        return size;
    }

    private void processImage(String path) {
        // A file that cannot be decoded ends the flow silently.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // If either size fails, it returns before subscribing or uploading, so no upload state is
        // left behind.
        smallSize = saveScaled(bitmap, 150, "_s");
        bigSize = saveScaled(bitmap, 800, "_x");
        if (bigSize == null || smallSize == null) {
            return;
        }
        // Only the large file is uploaded, and its path is the key that notifications must carry
        // in args[0].
        uploadingPath = bigSize.localPath;
        NotificationCenter center = NotificationCenter.getInstance(accountOf());
        // Subscribed before uploadFile is called, so events for this upload can reach the
        // observer.
        center.addObserver(this, NotificationCenter.T1);
        center.addObserver(this, NotificationCenter.U1);
        center.addObserver(this, NotificationCenter.V1);
        if (b != null) {
            // The delegate first gets T, then U with no file but with both sizes; a second U with
            // the uploaded file follows from the T1 event.
            b.T();
            b.U(null, null, 0, null, bigSize, smallSize, false, null);
        }
        FileLoader.getInstance(accountOf()).uploadFile(uploadingPath, false, true, FileLoader.TYPE_PHOTO);
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // Ignores events for other files and every event after d has cleared the path.
        if (uploadingPath == null || args.length == 0 || !uploadingPath.equals(args[0])) {
            return;
        }
        if (id == NotificationCenter.T1) {
            // In the T1 branch args[1] is cast to an InputFile; d runs first, so g is already
            // false when the delegate gets U.
            TLRPC.InputFile file = (TLRPC.InputFile) args[1];
            d();
            if (b != null) {
                b.U(file, null, 0, null, bigSize, smallSize, false, null);
            }
        } else if (id == NotificationCenter.V1) {
            long uploaded = (Long) args[1];
            long total = (Long) args[2];
            if (b != null && total > 0) {
                // Progress is args[1] over args[2], capped at 1; for example 512 of 2048 gives
                // 0.25. A total of 0 sends nothing and avoids dividing by zero.
                b.G(Math.min(1f, uploaded / (float) total));
            }
        } else if (id == NotificationCenter.U1) {
            // In the U1 branch it unsubscribes and calls O(false, true) with no file.
            d();
            if (b != null) {
                b.O(false, true);
            }
        }
    }
}
