/*
 * Runs one of the share-link screen's deferred steps, chosen by kind and given its input in
 * argument: a 4 starts the open animation with an AnimatorSet, a 5 writes a Bitmap to the gallery,
 * and any other kind opens the gallery picker for a QrScannerView. Steps 5 and 6 do nothing once
 * the fragment has no activity.
 */
package app.sharelink;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.OutputStream;

import org.telegram.messenger.FileLog;
import org.telegram.ui.GalleryAction;

/**
 * The share-link screen's deferred steps by kind: 4 starts the open animation, 5 saves the card
 * image to the gallery (off the UI thread), 6 picks a gallery image for the scanner.
 */
public final class TimeFormat implements Runnable {
    public final int kind;
    public final ShareLinkFragment fragment;
    public final Object argument;

    public TimeFormat(int kind, ShareLinkFragment fragment, Object argument) {
        this.kind = kind;
        this.fragment = fragment;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                ShareLinkFragment.startRevealAnimation(fragment, (AnimatorSet) argument);
                break;
            case 5: {
                Bitmap bitmap = (Bitmap) argument;
                Activity activity = fragment.getParentActivity();
                if (activity == null) {
                    return;
                }
                ContentValues values = new ContentValues();
                // The timestamp gives each saved image its own file name.
                values.put(MediaStore.Images.Media.DISPLAY_NAME, "qr_" + System.currentTimeMillis() + ".png");
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // If the media store refuses the insert, nothing is written and no error is
                // logged.
                if (uri == null) {
                    return;
                }
                // try-with-resources closes the stream. PNG is lossless, so the quality of 100 has
                // no effect.
                try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    FileLog.error(e);
                }
                break;
            }
            // The default case handles kind 6 and every other kind not matched above.
            default: {
                QrScannerView scanner = (QrScannerView) argument;
                Activity activity = fragment.getParentActivity();
                // Without storage permission, the picker is never opened.
                if (activity != null && QrScannerView.hasStoragePermission(activity)) {
                    // Text decoded from the picked image reaches the scanner's callbacks the same
                    // way a camera result does.
                    new GalleryAction(fragment, scanner, scanner.acceptCallback, text -> scanner.callbacks.onResult((String) text), 27).run();
                }
                break;
            }
        }
    }
}
