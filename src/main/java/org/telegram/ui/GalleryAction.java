/*
 * Runs a two-step flow. run stores the action in the static pending slot and opens an image picker
 * with request code 27. onResult must then be called by whoever receives that activity result: it
 * clears pending, decodes the picked image and scans it for a QR code. Found text goes to the
 * receiver and the scanner is dismissed.
 */
package org.telegram.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

import app.sharelink.QrScannerView;
import org.telegram.messenger.AcceptCallback;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Gallery button of the QR scanner (kind 27): picks an image, reads a QR code from it and hands
 * the text to the receiver, closing the scanner.
 */
public class GalleryAction implements Runnable {
    public static final int REQUEST_CODE = 27;
    /**
     * Holds one outstanding pick at a time; a later run replaces it.
     */
    public static GalleryAction pending;
    public final BaseFragment fragment;
    public final QrScannerView scanner;
    public final AcceptCallback acceptCallback;
    public final ResultReceiver receiver;
    public final int kind;

    public GalleryAction(BaseFragment fragment, QrScannerView scanner, AcceptCallback acceptCallback, ResultReceiver receiver, int kind) {
        this.fragment = fragment;
        this.scanner = scanner;
        this.acceptCallback = acceptCallback;
        this.receiver = receiver;
        this.kind = kind;
    }

    @Override
    public void run() {
        pending = this;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The picked image; a code found in it ends the scan. */
    public void onResult(int resultCode, Intent data) {
        // Cleared first, so a cancelled or failed pick still releases the action.
        pending = null;
        Activity activity = fragment.getParentActivity();
        Uri uri = data != null ? data.getData() : null;
        // A cancelled pick, an empty result or a detached fragment ends the flow without touching
        // the scanner or the receiver.
        if (resultCode != Activity.RESULT_OK || uri == null || activity == null) {
            return;
        }
        try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // An image that cannot be decoded gives a null bitmap and is treated like an image
            // with no code, so the scanner stays open.
            String text = bitmap != null ? QrScannerView.scanQrFromBitmap(bitmap, acceptCallback) : null;
            if (text != null) {
                receiver.onResult(text);
                scanner.dismiss();
            }
        } catch (Exception e) {
            // Read or scan failures are only logged, and the scanner stays open.
            FileLog.error(e);
        }
    }
}
