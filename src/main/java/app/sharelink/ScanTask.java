/*
 * Runs one scanner step, chosen by kind, on the thread it was posted to. The steps form a loop:
 * step 5 takes a half-size frame from the camera's texture on the UI thread, stores it in
 * scanBitmap and posts the view's scan task to the scan handler. Step 4 takes that bitmap and
 * decodes it, and if nothing is found it schedules step 5 again 200 ms later. The flags dismissed,
 * closing and scanFinished end the loop. Step 0 clears the scan handler's queue before it posts
 * step 1, which releases the decoders.
 */
package app.sharelink;

import android.graphics.Bitmap;
import android.view.TextureView;

import app.cyrimex.PageHost;
import app.qr.QrResult;
import app.telemetry.LayoutParamsFactory;
import app.ui3.CallbackDispatcher;

import com.google.android.gms.internal.vision.t2_2;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.camera.CameraView;

/**
 * The scanner's steps by kind: 0 the close animation ended (the scanner leaves the screen), 1 release the decoders and stop the
 * scan thread, 2 set the decoders up (scan thread), 3 open the camera once the scanner has grown,
 * 4 decode the last camera frame (scan thread), 5 take a camera frame (UI thread).
 */
public final class ScanTask implements Runnable {
    public final QrScannerView view;
    public final int kind;

    public ScanTask(QrScannerView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        final QrScannerView v = view;
        switch (kind) {
            case 0:
                v.animator = null;
                v.dismissed = true;
                // Queued scan steps are dropped first, so step 1 runs after everything still on
                // the scan thread and no decode can follow the release.
                v.scanHandler.removeCallbacksAndMessages(null);
                v.scanHandler.post(new ScanTask(v, 1));
                // The view leaves its parent before listeners hear onClose.
                AndroidUtilities.removeFromParent(v);
                v.callbacks.onClose();
                break;
            case 1:
                if (v.barcodeDetector != null) {
                    v.barcodeDetector.X0();
                    v.barcodeDetector = null;
                }
                v.qrReader = null;
                // quitSafely runs messages that are already due, then stops the looper; anything
                // posted after this is not run.
                v.scanThread.quitSafely();
                break;
            case 2:
                try {
                    com.google.android.gms.internal.vision.x1_2 options = new com.google.android.gms.internal.vision.x1_2();
                    options.a = 0x100;
                    v.barcodeDetector = new t8.n_2(new t2_2(v.getContext().getApplicationContext(), options));
                } catch (Throwable th) {
                    // If setup fails, barcodeDetector stays null, but qrReader is still created
                    // below.
                    FileLog.error(th);
                }
                v.qrReader = new PageHost(11);
                break;
            case 3: {
                // Guards against a second camera and against opening one after the scanner has
                // started closing.
                if (v.dismissed || v.closing || v.cameraView != null) {
                    return;
                }
                CameraView camera = new CameraView(v.getContext());
                camera.setAlpha(0f);
                camera.setDelegate(new CallbackDispatcher(0, v, camera));
                v.cameraView = camera;
                // Index 0 puts the camera beneath the scanner's other children, filling the view.
                v.addView(camera, 0, LayoutParamsFactory.createFrame(-1.0f, -1));
                break;
            }
            case 4: {
                v.blurPending = false;
                if (v.dismissed || v.closing || v.scanFinished) {
                    return;
                }
                // Step 5 takes frames only once this is set, so capture starts after the first
                // decode step.
                v.scanning = true;
                Bitmap frame = v.scanBitmap;
                // The frame is taken and the field cleared, so each frame is decoded once and the
                // UI thread can store the next one.
                v.scanBitmap = null;
                QrResult result = frame == null ? null : QrScannerView.decodeQrCode(frame, v.barcodeDetector, v.qrReader, v.acceptCallback);
                if (result == null) {
                    // Also covers a null frame, such as a texture that is not ready yet. The loop
                    // retries every 200 ms plus decode time.
                    AndroidUtilities.runOnUIThread(new ScanTask(v, 5), 200L);
                    return;
                }
                // Set here, on the scan thread, before the UI post, so any later step 4 returns at
                // once.
                v.scanFinished = true;
                final String text = (String) result.text;
                AndroidUtilities.runOnUIThread(() -> {
                    // The scanner may have been dismissed between the decode and this UI-thread
                    // run.
                    if (v.dismissed) {
                        return;
                    }
                    v.cornerPoints = result.points;
                    v.invalidate();
                    v.callbacks.onResult(text);
                });
                break;
            }
            default: {
                CameraView camera = v.cameraView;
                if (!v.scanning || v.dismissed || v.closing || camera == null) {
                    return;
                }
                TextureView texture = camera.getTextureView();
                // If the texture is not ready, no frame is stored and step 4 just schedules
                // another attempt.
                if (texture != null && texture.isAvailable() && texture.getWidth() > 0) {
                    // Captures at half size on each side, at least 1px: 1080x1920 becomes 540x960.
                    v.scanBitmap = texture.getBitmap(Math.max(1, texture.getWidth() / 2), Math.max(1, texture.getHeight() / 2));
                }
                v.scanHandler.post(v.scanTask);
                break;
            }
        }
    }
}
