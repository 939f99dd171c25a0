package app.cyrimex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

/**
 * Prepares a file before its upload, off the UI thread: kind 1 scales a photo down to 1280 pixels
 * on the long side as a JPEG; kind 0 makes a small preview of an attached image file, uploaded
 * after the file as its thumb. The upload then starts on the UI thread.
 */
public final class ProcessingRunnable implements Runnable {
    public final MediaUploadTask task;
    public final int kind;

    public ProcessingRunnable(MediaUploadTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        String path = task.filePath;
        String scaled = scale(path, kind == 1 ? 1280 : 90, kind == 1 ? 87 : 60);
        if (kind == 1) {
            String upload = scaled != null ? scaled : path;
            AndroidUtilities.runOnUIThread(() -> task.startUpload(upload));
        } else {
            task.fallbackKey = scaled;
            AndroidUtilities.runOnUIThread(() -> task.startUpload(path));
        }
    }

    private static String scale(String path, int side, int quality) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) return null;
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / (sample * 2) >= side) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) return null;
            float f = Math.min(1f, side / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap out = f < 1f ? Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * f)), Math.max(1, (int) (bitmap.getHeight() * f)), true) : bitmap;
            File file = File.createTempFile("page", ".jpg", ApplicationLoader.applicationContext.getCacheDir());
            try (FileOutputStream stream = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, quality, stream);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            FileLog.error(e);
            return null;
        }
    }
}
