/*
 * A full-screen QR camera overlay that grows out of a source rectangle, scans camera frames on its
 * own background thread, and shrinks back when closed. A single progress value from 0 to 1, driven
 * by a ValueAnimator, sets the expanding clip, the black backdrop, the scan frame, the hint and
 * the buttons in dispatchDraw. Closing takes a half-size snapshot of the camera texture before the
 * camera is released, so the shrinking view and the blurred button backgrounds still have an image
 * to show. The static helpers decode a Bitmap with the barcode detector or with a zxing-based
 * reader, and return only the text the accept callback approves. Touches go to the close, flash
 * and gallery buttons, and a tap elsewhere focuses the camera.
 */
package app.sharelink;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.callbacks.ViewCallback;
import app.contacts.ContactKeyBundle;
import app.filters.AcceptFilter;
import app.frames.FrameMetadata;
import app.cyrimex.PageHost;
import app.listeners.ResultListener;
import app.math.Interpolators;
import app.qr.QrResult;
import app.telemetry.LayoutParamsFactory;

import com.google.android.gms.internal.vision.t2_2;

import org.telegram.messenger.AcceptCallback;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.CameraCapabilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.RippleEffect;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.camera.CameraSessionWrapper;
import org.telegram.messenger.camera.CameraView;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.AnimationUpdater;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.CloseDrawable;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.FrameBuilder;
import org.telegram.ui.GalleryAction;
import org.telegram.ui.RetryRunnable;

import ru.koddela.telegram.demo.R;

public final class QrScannerView extends FrameLayout {

    /**
     * getEasedProgress uses this curve while opening and the mirrored exit curve below while
     * closing.
     */
    public static final BezierInterpolator ENTER_INTERPOLATOR = new BezierInterpolator(0.05, 0.7, 0.1, 1.0);
    public static final BezierInterpolator EXIT_INTERPOLATOR = new BezierInterpolator(0.3, 0.0, 0.1, 1.0);

    /**
     * Stored from the constructor; showOn passes a ResultListener built from its receiver and
     * runnable.
     */
    public final ConnectionListener callbacks;
    /**
     * Starting bounds of the overlay; dispatchDraw interpolates the clip from this rectangle out
     * to the full view as progress rises.
     */
    public final RectF scanRect = new RectF();
    public final RectF clipRect = new RectF();
    /**
     * When the constructor receives an empty rectangle, onLayout places the close button beside
     * the action bar.
     */
    public final RectF closeRect = new RectF();
    public final RectF flashRect = new RectF();
    public final RectF galleryRect = new RectF();
    /**
     * Centred square scan frame set in onLayout; the dimmed overlay, the corner marks, the hint
     * and the buttons are all placed relative to it.
     */
    public final RectF frameRect = new RectF();

    public final Path clipPath = new Path();
    public final Path cornerPath = new Path();
    /**
     * Bounds of the camera texture in this view's coordinates, used to map normalized corner
     * points to screen positions.
     */
    public final RectF cameraRect = new RectF();

    public final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RippleEffect shadowDrawer = new RippleEffect(3);
    public final CloseDrawable closeIcon = new CloseDrawable(true);

    public final TextPaint hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint buttonLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Default filter; decodeQrCode only returns text for which the callback answers Boolean.TRUE.
     */
    public AcceptCallback acceptCallback = new AcceptFilter(12);

    public final Drawable scanIcon;
    public final Drawable flashIcon;
    public final Drawable galleryIcon;

    /**
     * Final corner radius of the clip when fully open; the radius goes from half the scanRect
     * height down to this value.
     */
    public final float statusBarHeight;

    /**
     * Decoding work is posted to this thread's looper so frames are never analyzed on the UI
     * thread; hideImmediately drops any queued work.
     */
    public final HandlerThread scanThread = new HandlerThread("QrScan");
    public final Handler scanHandler;

    /**
     * Texture bounds captured in dismiss; the snapshot bitmap is stretched over this rectangle
     * while the view shrinks.
     */
    public final RectF snapshotRect = new RectF();
    public final Paint blurPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint blurShaderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public final Matrix blurMatrix = new Matrix();

    /**
     * Half-resolution copy of the last camera frame, taken in dismiss just before the camera view
     * is destroyed.
     */
    public Bitmap snapshotBitmap;

    /**
     * A 1/8-size, stack-blurred copy of the snapshot that backs blurShader for the button
     * backgrounds once the live camera is gone.
     */
    public Bitmap blurredBitmap;

    public BitmapShader blurShader;

    public final Paint iconPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Cached image of one corner mark, built on first draw and mirrored for the other three
     * corners.
     */
    public Bitmap arrowBitmap;

    public final RectF fullRect = new RectF();

    public final ViewCallback viewCallback = new ViewCallback(this, 3);

    /**
     * Set only by hideImmediately; after it is set, dismiss and hideImmediately both return at
     * once.
     */
    public boolean dismissed;

    /**
     * Cleared on the UI thread by dismiss and hideImmediately; volatile makes that write visible
     * to code running on other threads.
     */
    public volatile boolean scanning;

    public t8.n_2 barcodeDetector;
    public PageHost qrReader;
    public Bitmap scanBitmap;
    public boolean scanFinished;
    /**
     * Corners of the accepted code as fractions (0..1) of the analyzed bitmap's width and height;
     * non-null fades the outline in and the corner marks out.
     */
    public PointF[] cornerPoints;
    // Set while the first decode after the camera started is queued.
    public boolean blurPending;
    public final ScanTask scanTask = new ScanTask(this, 4);

    public String buttonLabel;
    public CameraView cameraView;
    /**
     * When true, dispatchDraw skips the collapsed button content (blurred background, icon,
     * label); showOn sets it.
     */
    public boolean plainButton;
    /**
     * Fetched lazily from the camera view in drawBlurBackground and cleared together with the
     * camera in releaseCamera.
     */
    public Object blurRenderNode;
    /**
     * When non-null, a gallery button is drawn and hit-tested, and onLayout shifts the flash
     * button to the right to make room.
     */
    public Runnable onGalleryClick;
    public StaticLayout hintLayout;

    public ValueAnimator animator;
    /**
     * 0 means collapsed to scanRect and 1 means fully open; changed only through animateProgress.
     */
    public float progress;

    /**
     * Set by dismiss; switches easing to the exit curve and makes dispatchTouchEvent ignore all
     * input.
     */
    public boolean closing;

    public boolean flashOn;
    /**
     * Eased toward 1 while the torch is on; drawButton uses it to lay a white glow over the flash
     * button.
     */
    public float flashGlowAlpha;

    /**
     * Eased toward 1 while cornerPoints is set; it fades the outline in and the fixed corner marks
     * out.
     */
    public float cornerAlpha;

    public float closeScale = 1f;
    public float flashScale = 1f;
    public float galleryScale = 1f;

    /**
     * -1 means no button is pressed, 0 close, 1 flash, 2 gallery; set on touch down and read on
     * touch up and in dispatchDraw for the press scale.
     */
    public int pressedButton = -1;

    /**
     * Blur needs both the render node helper support and the camera capability flag; dismiss and
     * drawBlurBackground pick their drawing path from this.
     */
    public static boolean canUseBlur() {
        return RenderNodeHelper.isSupported() && CameraCapabilities.supports(0x100);
    }

    public static Drawable getTintedIcon(Context context, int resId) {
        // mutate gives this drawable its own state, so the white filter does not tint other users
        // of the same resource.
        Drawable drawable = context.getDrawable(resId).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        return drawable;
    }

    // Waits until the fragment is on top and not in a transition before running the action.
    public static void runWhenVisible(BaseFragment fragment, int attempt, Action action) {
        if (fragment.isFinished) return;
        ActionBarLayout parent = fragment.getParentLayout();
        // A parent that is null never waits, so the action runs at once when the fragment has no
        // parent layout.
        boolean waiting = parent != null && (parent.getLastFragment() != fragment || ((ActionBarLayout) parent).isTransitionRunning());
        // Checks again every 50 ms while another fragment is on top or a transition runs; once
        // attempt reaches 40 the action runs anyway.
        if (waiting && attempt < 40) {
            RetryRunnable retry = new RetryRunnable(fragment, attempt, action, 23);
            AndroidUtilities.runOnUIThread(retry, 50L);
            return;
        }
        action.run();
    }

    /**
     * Builds a one-shot detector for a single image; if building it throws, the detector stays
     * null and decodeQrCode falls back to the PageHost reader. Returns the trimmed accepted text,
     * or null.
     */
    public static String scanQrFromBitmap(Bitmap bitmap, AcceptCallback callback) {
        String text = null;
        t8.n_2 detector = null;
        try {
            Context context = ApplicationLoader.applicationContext;
            com.google.android.gms.internal.vision.x1_2 options = new com.google.android.gms.internal.vision.x1_2();
            options.a = 0x100;
            t2_2 impl = new t2_2(context, options);
            detector = new t8.n_2(impl);
        } catch (Throwable th) {
            FileLog.error(th);
            detector = null;
        }
        try {
            // The reader is always supplied, so a decode is attempted even when the detector could
            // not be created.
            QrResult result = decodeQrCode(bitmap, detector, new PageHost(11), callback);
            if (result != null) {
                text = (String) result.text;
            }
        } finally {
            // Released in finally so the detector is freed even when decoding throws.
            if (detector != null) {
                detector.X0();
            }
        }
        return text;
    }

    /**
     * Adds 8dp of slop on every side; for example, a 56dp button accepts touches over a 72dp
     * square.
     */
    public static boolean isTouchNear(RectF rect, float x, float y) {
        return x >= rect.left - AndroidUtilities.dp(8.0f) && x <= rect.right + AndroidUtilities.dp(8.0f)
                && y >= rect.top - AndroidUtilities.dp(8.0f) && y <= rect.bottom + AndroidUtilities.dp(8.0f);
    }

    /**
     * Tears down at once with no closing animation: cancels the animator, releases the camera,
     * then clears the scan queue before posting the final task, so the clear cannot remove that
     * task.
     */
    public final void hideImmediately() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        scanning = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        releaseCamera();
        scanHandler.removeCallbacksAndMessages(null);
        scanHandler.post(new ScanTask(this, 1));
    }

    /**
     * Returns true only when the permission is already held; otherwise it starts a request with
     * code 4 and returns false, and the answer reaches the activity later. API 33 and above check
     * READ_MEDIA_IMAGES but request it together with READ_MEDIA_VIDEO.
     */
    public static boolean hasStoragePermission(Activity activity) {
        boolean granted = true;
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (activity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") != 0) {
                activity.requestPermissions(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}, 4);
                granted = false;
            }
        } else if (activity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            activity.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 4);
            granted = false;
        }
        return granted;
    }

    // Uses the barcode detector when it is operational, otherwise the fallback reader.
    public static QrResult decodeQrCode(Bitmap bitmap, t8.n_2 barcodeDetector, PageHost qrReader, AcceptCallback acceptCallback) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (barcodeDetector != null && barcodeDetector.b.k()) {
            FrameBuilder builder = new FrameBuilder(14);
            int frameWidth = bitmap.getWidth();
            int frameHeight = bitmap.getHeight();
            builder.bitmap = bitmap;
            FrameMetadata metadata = (FrameMetadata) builder.metadata;
            metadata.width = frameWidth;
            metadata.height = frameHeight;
            // Returns the first barcode whose trimmed text is non-empty and accepted; if accept
            // throws, the error is logged and the barcode counts as rejected.
            SparseArray detected = barcodeDetector.e1(builder);
            for (int i = 0; i < detected.size(); i++) {
                t8.m_2 barcode = (t8.m_2) detected.valueAt(i);
                String rawValue = barcode.b;
                Point[] cornerPointArray = barcode.e;
                String trimmed = rawValue != null ? rawValue.trim() : null;
                boolean accepted = false;
                if (!TextUtils.isEmpty(trimmed)) {
                    try {
                        accepted = Boolean.TRUE.equals(acceptCallback.accept(trimmed));
                    } catch (Throwable th) {
                        FileLog.error(th);
                    }
                }
                if (accepted) {
                    int length;
                    if (cornerPointArray != null) {
                        length = cornerPointArray.length;
                    } else {
                        length = 0;
                    }
                    // Corners are divided by the bitmap size; for example, point (300, 150) in a
                    // 600x300 bitmap becomes (0.5, 0.5). Null corners give an empty array.
                    PointF[] points = new PointF[length];
                    for (int j = 0; j < length; j++) {
                        Point point = cornerPointArray[j];
                        points[j] = new PointF((float) point.x / width, (float) point.y / height);
                    }
                    QrResult result = new QrResult(trimmed, points, false, 11);
                    return result;
                }
            }
            // When the detector is usable and nothing is accepted, the result is null and the
            // reader path is not tried.
            return null;
        }
        if (qrReader != null) {
            // The reader path copies ARGB pixels into a zxing RGBLuminanceSource and binarizes it
            // with HybridBinarizer.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                android.support.v4.media.session.z_2 decoded = qrReader.decode(new ContactKeyBundle(new com.google.zxing.common.HybridBinarizer(new com.google.zxing.RGBLuminanceSource(width, height, pixels)), 19));
                String text = (String) decoded.b;
                String trimmed = text != null ? text.trim() : null;
                boolean accepted = false;
                if (!TextUtils.isEmpty(trimmed)) {
                    try {
                        accepted = Boolean.TRUE.equals(acceptCallback.accept(trimmed));
                    } catch (Throwable th) {
                        FileLog.error(th);
                    }
                }
                if (accepted) {
                    com.google.zxing.ResultPoint[] resultPoints = (com.google.zxing.ResultPoint[]) decoded.c;
                    // Corners are kept only when exactly four result points come back; any other
                    // count gives an empty array, which dispatchDraw does not outline.
                    int count = resultPoints != null && resultPoints.length == 4 ? 4 : 0;
                    PointF[] points = new PointF[count];
                    for (int j = 0; j < count; j++) {
                        com.google.zxing.ResultPoint resultPoint = resultPoints[j];
                        points[j] = new PointF(resultPoint.getX() / width, resultPoint.getY() / height);
                    }
                    QrResult result = new QrResult(trimmed, points, false, 11);
                    return result;
                }
            } catch (Exception e) {
                // no code found in the image
            } catch (Throwable th) {
                // The Exception clause catches first, so only non-Exception throwables such as
                // Errors reach here and are rethrown.
                throw th;
            }
        }
        return null;
    }

    /**
     * Opens the scanner above the fragment and grows it from a square the size of the anchor
     * view's shorter side, centred on that view in overlay-container coordinates. For example, a
     * 120x48 view whose offset from the container is (200, 300) gives a centre of (260, 324) and a
     * start rect of (236, 300, 284, 348). Returns null without an overlay container or activity.
     */
    public static QrScannerView showOn(BaseWalletFragment fragment, View view, AcceptCallback acceptCallback, ResultReceiver resultReceiver, Runnable runnable) {
        FrameLayout overlayContainerView;
        ActionBarLayout parentLayout = fragment.getParentLayout();
        if (parentLayout != null) {
            overlayContainerView = parentLayout.getOverlayContainerView();
        } else {
            overlayContainerView = null;
        }
        if (overlayContainerView == null || fragment.getParentActivity() == null) {
            return null;
        }
        int[] containerLocation = new int[2];
        int[] viewLocation = new int[2];
        overlayContainerView.getLocationInWindow(containerLocation);
        view.getLocationInWindow(viewLocation);
        float size = Math.min(view.getWidth(), view.getHeight());
        float centerX = (viewLocation[0] - containerLocation[0]) + (view.getWidth() / 2.0f);
        float centerY = (viewLocation[1] - containerLocation[1]) + (view.getHeight() / 2.0f);
        // The empty close rectangle makes onLayout place the close button beside the action bar.
        QrScannerView qrScannerView = new QrScannerView(fragment.getParentActivity(), new RectF(centerX - (size / 2.0f), centerY - (size / 2.0f), centerX + (size / 2.0f), centerY + (size / 2.0f)), new RectF(), new ResultListener(2, resultReceiver, runnable));
        qrScannerView.setPlainButton(true);
        qrScannerView.setAccept(acceptCallback);
        qrScannerView.setOnGallery(new GalleryAction(fragment, qrScannerView, acceptCallback, resultReceiver, 27));
        overlayContainerView.addView(qrScannerView, LayoutParamsFactory.createFrame(-1.0f, -1));
        return qrScannerView;
    }

    /**
     * Copies the bounds, tints the icons, sets up the paints, starts the scan thread with its
     * first task, and then starts the opening animation from progress 0 to 1.
     */
    public QrScannerView(Activity activity, RectF scanBounds, RectF closeBounds, ConnectionListener listener) {
        super(activity);
        this.callbacks = listener;
        this.scanRect.set(scanBounds);
        this.closeRect.set(closeBounds);
        // Clears the will-not-draw flag so invalidate redraws this layout even though it has no
        // background.
        setWillNotDraw(false);
        this.scanIcon = getTintedIcon(activity, R.drawable.msg_qr_scan);
        this.flashIcon = getTintedIcon(activity, R.drawable.qr_flashlight);
        this.galleryIcon = getTintedIcon(activity, R.drawable.qr_gallery);
        this.closeIcon.setFillColor(-1);
        this.closeIcon.setStrokeColor(-1);
        this.hintPaint.setColor(-1);
        this.hintPaint.setTextSize(AndroidUtilities.dp(22.0f));
        this.hintPaint.setTypeface(AndroidUtilities.getBoldTypeface());
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.strokePaint.setColor(-1);
        this.strokePaint.setStrokeWidth(AndroidUtilities.dp(4.0f));
        this.accentPaint.setStyle(Paint.Style.STROKE);
        this.accentPaint.setStrokeCap(Paint.Cap.ROUND);
        this.accentPaint.setStrokeJoin(Paint.Join.ROUND);
        this.accentPaint.setColor(-8697);
        this.accentPaint.setStrokeWidth(AndroidUtilities.dp(6.0f));
        Activity hostActivity = AndroidUtilities.findActivity(getContext());
        this.statusBarHeight = RenderNodeHelper.getStatusBarHeight(hostActivity != null ? hostActivity.getWindow().getDecorView() : this);
        // The thread must be started before getLooper, which waits until the looper exists.
        this.scanThread.start();
        this.scanHandler = new Handler(this.scanThread.getLooper());
        this.scanHandler.post(new ScanTask(this, 2));
        invalidate();
        animateProgress(1.0f, 390L, new ScanTask(this, 3));
    }

    /**
     * Duration is scaled by the distance to travel; for example, closing from 0.4 with a 330 ms
     * base takes 0.4 × 330 = 132 ms. Any running animator is cancelled first so only one drives
     * progress, and onEnd goes to the listener attached to the new animator.
     */
    public final void animateProgress(float targetProgress, long baseDurationMs, Runnable onEnd) {
        if (this.animator != null) {
            this.animator.cancel();
        }
        ValueAnimator anim = ValueAnimator.ofFloat(this.progress, targetProgress);
        anim.addUpdateListener(new AnimationUpdater(this, 28));
        anim.addListener(new androidx.fragment.app.g_2(this, onEnd));
        anim.setDuration((long) (Math.abs(targetProgress - this.progress) * baseDurationMs));
        anim.setInterpolator(new LinearInterpolator());
        this.animator = anim;
        anim.start();
    }

    /**
     * Moves 30% of the remaining gap on each call and snaps once within 0.005; from 0 toward 1 it
     * gives 0.3, 0.51, 0.657 and so on. Each unsettled call invalidates, so calling it from
     * dispatchDraw keeps frames coming until the value settles.
     */
    public final float approachValue(float current, float target) {
        if (Math.abs(current - target) < 0.005f) {
            return target;
        }
        invalidate();
        return current + ((target - current) * 0.3f);
    }

    /**
     * Closing mirrors the exit curve as 1 - f(1 - p), so p = 1 still maps to 1 and p = 0 to 0;
     * only the opening path clamps progress to 0..1.
     */
    public final float getEasedProgress() {
        if (this.closing) {
            return 1.0f - EXIT_INTERPOLATOR.getInterpolation(1.0f - this.progress);
        }
        return ENTER_INTERPOLATOR.getInterpolation(Utilities.clamp01(this.progress));
    }

    /**
     * Starts the closing animation once. If the camera view is at least half visible, a half-size
     * frame is grabbed first, because releaseCamera destroys the texture. When blur is supported,
     * that frame is shrunk by 8, stack-blurred and mapped back over the texture bounds as a
     * shader.
     */
    public final void dismiss() {
        if (this.closing || this.dismissed) {
            return;
        }
        this.closing = true;
        this.scanning = false;
        Matrix matrix = blurMatrix;
        RectF rect = snapshotRect;
        CameraView cameraView = this.cameraView;
        if (cameraView != null && cameraView.getAlpha() >= 0.5f) {
            TextureView texture = cameraView.getTextureView();
            if (texture != null && texture.isAvailable() && texture.getWidth() > 0 && texture.getHeight() > 0) {
                try {
                    snapshotBitmap = texture.getBitmap(Math.max(1, texture.getWidth() / 2), Math.max(1, texture.getHeight() / 2));
                } catch (Throwable th) {
                    FileLog.error(th);
                    snapshotBitmap = null;
                }
                if (snapshotBitmap != null) {
                    float left = texture.getLeft() + cameraView.getLeft();
                    float top = texture.getTop() + cameraView.getTop();
                    float right = texture.getRight() + cameraView.getLeft();
                    float bottom = texture.getBottom() + cameraView.getTop();
                    rect.set(left, top, right, bottom);
                    if (canUseBlur()) {
                        blurredBitmap = Bitmap.createScaledBitmap(snapshotBitmap, Math.max(1, snapshotBitmap.getWidth() / 8), Math.max(1, snapshotBitmap.getHeight() / 8), true);
                        Utilities.stackBlurBitmap(blurredBitmap, 6);
                        blurShader = new BitmapShader(blurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        // Stretches the small blurred bitmap over the texture; for example, a
                        // 540x960 snapshot becomes 67x120, and a 1080-wide rect gives an x scale
                        // of about 16.1.
                        matrix.setScale(rect.width() / blurredBitmap.getWidth(), rect.height() / blurredBitmap.getHeight());
                        matrix.postTranslate(rect.left, rect.top);
                        blurShader.setLocalMatrix(matrix);
                        blurShaderPaint.setShader(blurShader);
                    }
                }
            }
        }
        releaseCamera();
        // Runs the animation back to 0, which shrinks the clip toward scanRect.
        animateProgress(0.0f, 330L, new ScanTask(this, 0));
    }

    /**
     * Because the field is nulled first, repeated calls do nothing. The torch is turned off before
     * destroy while the session still exists, and then the camera view is removed from the layout.
     */
    public final void releaseCamera() {
        CameraView cameraView = this.cameraView;
        if (cameraView == null) {
            return;
        }
        this.cameraView = null;
        blurRenderNode = null;
        CameraSessionWrapper cameraSession = cameraView.getCameraSession();
        if (flashOn && cameraSession != null) {
            cameraSession.setCurrentFlashMode("off");
        }
        cameraView.animate().cancel();
        cameraView.destroy(true, null);
        removeView(cameraView);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        float frameSize = Math.min(width, height) * 0.66f;
        float centerY = (height / 2.0f) - AndroidUtilities.dp(20.0f);
        float centerX = width / 2.0f;
        float frameHalf = frameSize / 2.0f;
        frameRect.set(centerX - frameHalf, centerY - frameHalf, centerX + frameHalf, centerY + frameHalf);
        float buttonSize = AndroidUtilities.dp(56.0f);
        float buttonTop = frameRect.bottom + AndroidUtilities.dp(64.0f);
        float flashCenterX = onGalleryClick != null ? (buttonSize / 2.0f) + (AndroidUtilities.dp(35.0f) + centerX) : centerX;
        flashRect.set(flashCenterX - (buttonSize / 2.0f), buttonTop, flashCenterX + (buttonSize / 2.0f), buttonTop + buttonSize);
        float galleryCenterX = (centerX - AndroidUtilities.dp(35.0f)) - (buttonSize / 2.0f);
        galleryRect.set(galleryCenterX - (buttonSize / 2.0f), buttonTop, galleryCenterX + (buttonSize / 2.0f), buttonTop + buttonSize);
        String localized = LocaleController.getString(2131745861, null);
        hintLayout = new StaticLayout(localized, hintPaint, ContextUtils.widthMinusDp(72.0f, width, 1), Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        // Only an empty close rectangle, such as the one from showOn, is computed here; a supplied
        // one is kept.
        if (!closeRect.isEmpty()) {
            return;
        }
        String[] labels = ChatFragment.LABELS;
        int topInset = AndroidUtilities.statusBarHeight;
        // Offset of this view from the top of the window
        View view = this;
        int offsetY = 0;
        // Adds getTop up the parent chain and subtracts each parent's scroll, which gives this
        // view's vertical offset in the window.
        while (true) {
            offsetY += view.getTop();
            if (!(view.getParent() instanceof View)) {
                break;
            }
            View parent = (View) view.getParent();
            offsetY -= parent.getScrollY();
            view = parent;
        }
        // The action bar starts below the status bar, measured from this view's top and clamped at
        // 0; for example, a 24 px status bar and a 0 offset put the close button's centre at 24 +
        // half the action bar height.
        float actionBarY = topInset - offsetY;
        if (actionBarY < 0.0f) {
            actionBarY = 0.0f;
        }
        float actionBarHeight = ActionBar.getCurrentActionBarHeight();
        float centerYNavbar = (actionBarHeight / 2.0f) + actionBarY;
        closeRect.set(AndroidUtilities.dp(9.0f), centerYNavbar - AndroidUtilities.dp(20.0f), AndroidUtilities.dp(49.0f), (AndroidUtilities.dp(20.0f) + centerYNavbar));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        float easedProgress = getEasedProgress();
        float scanHalfWidth = scanRect.width() / 2.0f;
        float scanHalfHeight = scanRect.height() / 2.0f;
        float scanCenterX = scanRect.centerX();
        float scanCenterY = scanRect.centerY();
        // At eased progress 0.5, with scanRect (236, 300, 284, 348) and a 1080x2000 view, the clip
        // becomes (118, 150, 682, 1174).
        float clipLeft = AndroidUtilities.lerp(scanCenterX - scanHalfWidth, 0.0f, easedProgress);
        float clipTop = AndroidUtilities.lerp(scanCenterY - scanHalfHeight, 0.0f, easedProgress);
        float clipRight = AndroidUtilities.lerp(scanCenterX + scanHalfWidth, getWidth(), easedProgress);
        float clipBottom = AndroidUtilities.lerp(scanCenterY + scanHalfHeight, getHeight(), easedProgress);
        clipRect.set(clipLeft, clipTop, clipRight, clipBottom);
        float cornerRadius = AndroidUtilities.lerp(scanRect.height() / 2.0f, statusBarHeight, getEasedProgress());
        // The clip path is needed only while the view is not fully open; at progress 1 nothing is
        // clipped.
        boolean needsClip = progress < 1.0f;
        int saveCount = canvas.save();
        if (needsClip) {
            clipPath.rewind();
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        // Collapsed content fades out over the first 35% of eased progress while the black
        // backdrop fades in over the first 30%; at 0.14 these are 0.6 and about 0.47.
        float contentAlpha = 1.0f - Utilities.clamp01(getEasedProgress() / 0.35f);
        float bgAlpha = Utilities.clamp01(getEasedProgress() / 0.3f);
        if (bgAlpha > 0.0f) {
            overlayPaint.setColor(-16777216);
            overlayPaint.setAlpha((int) (bgAlpha * 255.0f));
            canvas.drawRect(clipRect, overlayPaint);
        }
        int bW = getWidth();
        int bH = getHeight();
        if (needsClip && bW > 0 && bH > 0) {
            // Children are laid out full-size and scaled by the larger ratio so they cover the
            // clip; a 564x1024 clip in 1080x2000 uses max(0.522, 0.512) = 0.522.
            float scale = Math.max(clipRect.width() / bW, clipRect.height() / bH);
            canvas.translate(clipRect.centerX(), clipRect.centerY());
            canvas.scale(scale, scale);
            canvas.translate((-bW) / 2.0f, (-bH) / 2.0f);
        }
        super.dispatchDraw(canvas);
        if (snapshotBitmap != null) {
            int blurAlpha = (int) (Utilities.clamp01((getEasedProgress() - 0.15f) / 0.45f) * 255.0f);
            blurPaint.setAlpha(blurAlpha);
            canvas.drawBitmap(snapshotBitmap, null, snapshotRect, blurPaint);
        }
        // The overlay UI stays hidden until eased progress 0.15 and is fully visible at 0.6; at
        // 0.375 it is at 0.5.
        float uiAlpha = Utilities.clamp01((getEasedProgress() - 0.15f) / 0.45f);
        if (uiAlpha > 0.0f) {
            float frameRadius = AndroidUtilities.dp(14.0f);
            // Dimmed overlay around the scan frame
            overlayPaint.setColor(0x40000000);
            // setAlpha overrides the alpha in the colour, so the dim is at most 64 of 255.
            overlayPaint.setAlpha((int) (64.0f * uiAlpha));
            // API 29 and above draw the ring directly; older versions use an even-odd path, then
            // put the fill type back because cornerPath is reused for the outline and the blur
            // clip.
            if (Build.VERSION.SDK_INT >= 29) {
                float width2 = getWidth();
                float height2 = getHeight();
                fullRect.set(0.0f, 0.0f, width2, height2);
                canvas.drawDoubleRoundRect(fullRect, 0.0f, 0.0f, frameRect, frameRadius, frameRadius, overlayPaint);
            } else {
                cornerPath.rewind();
                cornerPath.setFillType(Path.FillType.EVEN_ODD);
                cornerPath.addRect(0.0f, 0.0f, getWidth(), getHeight(), Path.Direction.CW);
                cornerPath.addRoundRect(frameRect, frameRadius, frameRadius, Path.Direction.CW);
                canvas.drawPath(cornerPath, overlayPaint);
                cornerPath.setFillType(Path.FillType.WINDING);
            }
            // Corner marks of the scan frame, faded out while a code is outlined
            float markAlpha = (1.0f - cornerAlpha) * uiAlpha;
            if (markAlpha > 0.004f) {
                float lineLength = AndroidUtilities.dp(28.0f);
                // Pads the bitmap by half the stroke width plus 1, so the round stroke caps are
                // not cut off at its edges.
                int shadowPadding = ((int) Math.ceil(strokePaint.getStrokeWidth() / 2.0f)) + 1;
                // The mark is drawn once with full alpha; later draws change only iconPaint's
                // alpha.
                if (arrowBitmap == null) {
                    int size = (shadowPadding * 2) + ((int) Math.ceil(lineLength));
                    arrowBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    Path path = new Path();
                    path.moveTo(shadowPadding, shadowPadding + lineLength);
                    path.lineTo(shadowPadding, shadowPadding + frameRadius);
                    path.quadTo(shadowPadding, shadowPadding, shadowPadding + frameRadius, shadowPadding);
                    path.lineTo(shadowPadding + lineLength, shadowPadding);
                    Paint segment = new Paint(strokePaint);
                    segment.setAlpha(255);
                    new Canvas(arrowBitmap).drawPath(path, segment);
                    arrowBitmap.prepareToDraw();
                }
                iconPaint.setAlpha((int) (markAlpha * 255.0f));
                // Index 0 is top-left, 1 top-right, 2 bottom-right and 3 bottom-left; the mirrored
                // corners use a scale of -1 about the frame corner.
                for (int cornerIndex = 0; cornerIndex < 4; cornerIndex++) {
                    int flipX = cornerIndex == 1 || cornerIndex == 2 ? 1 : 0;
                    int flipY = cornerIndex >= 2 ? 1 : 0;
                    canvas.save();
                    float anchorX = flipX != 0 ? frameRect.right : frameRect.left;
                    float anchorY = flipY != 0 ? frameRect.bottom : frameRect.top;
                    canvas.translate(anchorX, anchorY);
                    float scaleX = flipX != 0 ? -1.0f : 1.0f;
                    float scaleY = flipY != 0 ? -1.0f : 1.0f;
                    canvas.scale(scaleX, scaleY);
                    // Offsetting by the padding puts the path's corner point exactly on the frame
                    // corner.
                    canvas.drawBitmap(arrowBitmap, -shadowPadding, -shadowPadding, iconPaint);
                    canvas.restore();
                }
            }
            if (hintLayout != null) {
                canvas.save();
                // Centres the hint across the view, 36dp above the frame.
                canvas.translate(getWidth() / 2.0f - hintLayout.getWidth() / 2.0f,
                        frameRect.top - AndroidUtilities.dp(36.0f) - hintLayout.getHeight());
                hintPaint.setAlpha((int) (uiAlpha * 255.0f));
                hintLayout.draw(canvas);
                canvas.restore();
            }
            // Outline around the detected code
            cornerAlpha = approachValue(cornerAlpha, cornerPoints != null ? 1.0f : 0.0f);
            // An outline needs at least three points and a live camera; the zxing path gives
            // either four points or none.
            if (cornerPoints != null && cornerPoints.length >= 3 && cameraView != null && cornerAlpha > 0.0f) {
                View textureView = cameraView.getTextureView();
                float crLeft = textureView.getLeft() + cameraView.getLeft();
                float crTop = textureView.getTop() + cameraView.getTop();
                float crRight = textureView.getRight() + cameraView.getLeft();
                float crBottom = textureView.getBottom() + cameraView.getTop();
                cameraRect.set(crLeft, crTop, crRight, crBottom);
                // The centroid of up to four points, in screen coordinates, is the pivot for the
                // outline's grow-in scale.
                int cornerCount = Math.min(4, cornerPoints.length);
                float centroidX = 0.0f;
                float centroidY = 0.0f;
                for (int index = 0; index < cornerCount; index++) {
                    PointF point = cornerPoints[index];
                    centroidX += point.x;
                    centroidY += point.y;
                }
                float centroidSx = cameraRect.width() * (centroidX / cornerCount) + cameraRect.left;
                float centroidSy = cameraRect.height() * (centroidY / cornerCount) + cameraRect.top;
                cornerPath.rewind();
                int edge = 0;
                // Each corner adds its own subpath that passes through the corner and ends 18% of
                // the way toward the next point; for example, cx 100 and nx 300 end at x 136.
                while (edge < cornerCount) {
                    PointF pPrev = cornerPoints[(edge + cornerCount - 1) % cornerCount];
                    PointF pCur = cornerPoints[edge];
                    edge++;
                    PointF pNext = cornerPoints[edge % cornerCount];
                    float cx = cameraRect.width() * pCur.x + cameraRect.left;
                    float cy = cameraRect.height() * pCur.y + cameraRect.top;
                    float pvx = cameraRect.width() * pPrev.x + cameraRect.left;
                    float pvy = cameraRect.height() * pPrev.y + cameraRect.top;
                    float nx = cameraRect.width() * pNext.x + cameraRect.left;
                    float ny = cameraRect.height() * pNext.y + cameraRect.top;
                    cornerPath.moveTo(Interpolators.blend(pvx, cx, 0.18f, cx), Interpolators.blend(pvy, cy, 0.18f, cy));
                    cornerPath.lineTo(cx, cy);
                    cornerPath.lineTo((nx - cx) * 0.18f + cx, Interpolators.blend(ny, cy, 0.18f, cy));
                }
                canvas.save();
                // The outline grows from half size to 110% as cornerAlpha rises; at 0.5 the scale
                // is 0.8.
                float scaleFactor = AndroidUtilities.lerp(0.5f, 1.1f, cornerAlpha);
                canvas.scale(scaleFactor, scaleFactor, centroidSx, centroidSy);
                accentPaint.setAlpha((int) (cornerAlpha * 255.0f * uiAlpha));
                canvas.drawPath(cornerPath, accentPaint);
                canvas.restore();
            }
            // A pressed button eases down to 88% and back to full size when released.
            closeScale = approachValue(closeScale, pressedButton == 0 ? 0.88f : 1.0f);
            flashScale = approachValue(flashScale, pressedButton == 1 ? 0.88f : 1.0f);
            galleryScale = approachValue(galleryScale, pressedButton != 2 ? 1.0f : 0.88f);
            flashGlowAlpha = approachValue(flashGlowAlpha, flashOn ? 1.0f : 0.0f);
            drawButton(canvas, closeRect, closeScale, uiAlpha, null);
            drawButton(canvas, flashRect, flashScale, uiAlpha, flashIcon);
            if (onGalleryClick != null) {
                drawButton(canvas, galleryRect, galleryScale, uiAlpha, galleryIcon);
            }
        }
        // Restoring removes the clip and the child scaling, so the collapsed content is drawn in
        // plain view coordinates over clipRect.
        canvas.restoreToCount(saveCount);
        // Collapsed content shows only during the first 35% of the animation and only when
        // plainButton is off. With a label, the icon sits 22dp from the left with the text after
        // it; without one, a 22dp icon is centred.
        if (contentAlpha > 0.0f && !plainButton) {
            drawBlurBackground(cornerRadius, contentAlpha, canvas, clipRect, false);
            if (buttonLabel != null) {
                int iconSize = (int) (AndroidUtilities.dp(20.0f) * 1.0f);
                float iconCenterX = clipRect.left + (AndroidUtilities.dp(10.0f) + AndroidUtilities.dp(12.0f)) * 1.0f;
                float iconHalfClip = iconSize / 2.0f;
                scanIcon.setBounds(
                        (int) (iconCenterX - iconHalfClip),
                        (int) (clipRect.centerY() - iconHalfClip),
                        (int) (iconCenterX + iconHalfClip),
                        (int) (clipRect.centerY() + iconHalfClip));
                int iconAlphaClip = (int) (contentAlpha * 255.0f);
                scanIcon.setAlpha(iconAlphaClip);
                scanIcon.draw(canvas);
                float textSize = AndroidUtilities.dp(14.0f) * 1.0f;
                buttonLabelPaint.setTextSize(textSize);
                buttonLabelPaint.setAlpha(iconAlphaClip);
                Paint.FontMetrics fontMetrics = buttonLabelPaint.getFontMetrics();
                // Subtracting half of ascent plus descent centres the text on the clip's middle
                // line.
                canvas.drawText(buttonLabel, clipRect.left + (AndroidUtilities.dp(6.0f) + AndroidUtilities.dp(20.0f) + AndroidUtilities.dp(12.0f)) * 1.0f, clipRect.centerY() - ((fontMetrics.ascent + fontMetrics.descent) / 2.0f), buttonLabelPaint);
                return;
            }
            int iconSizeClip = (int) (AndroidUtilities.dp(22.0f) * 1.0f);
            float iconCenterXClip = clipRect.centerX();
            float iconHalfSizeClip = iconSizeClip / 2.0f;
            scanIcon.setBounds(
                    (int) (iconCenterXClip - iconHalfSizeClip),
                    (int) (clipRect.centerY() - iconHalfSizeClip),
                    (int) (clipRect.centerX() + iconHalfSizeClip),
                    (int) (clipRect.centerY() + iconHalfSizeClip));
            scanIcon.setAlpha((int) (contentAlpha * 255.0f));
            scanIcon.draw(canvas);
        }
    }

    /**
     * The scale about the button's centre gives the press effect. The flash glow is white at up to
     * 40% (102 of 255), and a null drawable means the close button, whose icon is drawn in a 24dp
     * box.
     */
    public final void drawButton(Canvas canvas, RectF rect, float scale, float alpha, Drawable drawable) {
        canvas.save();
        canvas.scale(scale, scale, rect.centerX(), rect.centerY());
        float cornerRadius = rect.height() / 2.0f;
        drawBlurBackground(cornerRadius, alpha, canvas, rect, true);
        if (drawable == this.flashIcon && this.flashGlowAlpha > 0.0f) {
            this.overlayPaint.setColor(-1);
            this.overlayPaint.setAlpha((int) (this.flashGlowAlpha * 102.0f * alpha));
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, this.overlayPaint);
        }
        if (drawable != null) {
            int iconSize = AndroidUtilities.dp(28.0f);
            float iconCenterX = rect.centerX();
            float iconHalfSize = iconSize / 2.0f;
            drawable.setBounds(
                    (int) (iconCenterX - iconHalfSize),
                    (int) (rect.centerY() - iconHalfSize),
                    (int) (rect.centerX() + iconHalfSize),
                    (int) (rect.centerY() + iconHalfSize));
            drawable.setAlpha((int) (alpha * 255.0f));
            drawable.draw(canvas);
        } else {
            this.closeIcon.setAlpha((int) (alpha * 255.0f));
            canvas.save();
            canvas.translate(rect.centerX() - (AndroidUtilities.dp(24.0f) / 2.0f), rect.centerY() - (AndroidUtilities.dp(24.0f) / 2.0f));
            this.closeIcon.draw(canvas);
            canvas.restore();
        }
        canvas.restore();
    }

    /**
     * Has three ways to fill: the live camera render node when hardware drawing and blur are
     * available, the blurred snapshot shader after dismiss, or a flat tinted fill. The tint alpha
     * is a percentage from OverlaySettings; for example, 20 gives 51.
     */
    public final void drawBlurBackground(float radius, float alpha, Canvas canvas, RectF rect, boolean allowBlur) {
        if (alpha <= 0.0f) return;
        int tintAlpha = (int) (Utilities.clamp01(OverlaySettings.values[3] / 100.0f) * 255.0f);
        if (allowBlur) {
            boolean useRenderNode;
            if (cameraView != null && canvas.isHardwareAccelerated() && canUseBlur()) {
                // Fetched on first use; the invalidate asks for one more frame that draws with the
                // node.
                if (blurRenderNode == null) {
                    blurRenderNode = cameraView.getBlurRenderNode();
                    invalidate();
                }
                useRenderNode = RenderNodeHelper.isValid(blurRenderNode);
            } else {
                useRenderNode = false;
            }
            if (useRenderNode) {
                cornerPath.rewind();
                cornerPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
                canvas.save();
                canvas.clipPath(cornerPath);
                canvas.save();
                // The node holds the camera view's content, so it is shifted to the camera's
                // position inside the clipped round rect.
                canvas.translate(cameraView.getLeft(), cameraView.getTop());
                RenderNodeHelper.setAlpha(blurRenderNode, alpha);
                RenderNodeHelper.drawNode(canvas, blurRenderNode);
                canvas.restore();
                overlayPaint.setColor(tintAlpha << 24 | 0xFFFFFF);
                overlayPaint.setAlpha((int) (tintAlpha * alpha));
                canvas.drawRect(rect, overlayPaint);
                FrameDrawer.drawInnerGlow(canvas, rect, alpha);
                canvas.restore();
                // This path draws its shadow and returns early; the two other paths share the
                // shadow call at the end.
                shadowDrawer.draw(radius, alpha, 0, canvas, rect);
                return;
            }
        }
        // The snapshot shader exists only after dismiss, so once the camera is released the
        // buttons keep a blurred backdrop.
        if (allowBlur && blurredBitmap != null) {
            blurShaderPaint.setAlpha((int) (255.0f * alpha));
            canvas.drawRoundRect(rect, radius, radius, blurShaderPaint);
            overlayPaint.setColor(tintAlpha << 24 | 0xFFFFFF);
            overlayPaint.setAlpha((int) (tintAlpha * alpha));
            canvas.drawRoundRect(rect, radius, radius, overlayPaint);
            FrameDrawer.drawOutline(canvas, rect, radius, alpha);
        } else {
            // Without any blur source, a flat rounded fill is used; collapsed content (allowBlur
            // false) always takes this path.
            overlayPaint.setColor(i0.a_2.k((tintAlpha << 24) | 0xFFFFFF, canUseBlur() ? 0x29000000 : Integer.MIN_VALUE));
            overlayPaint.setAlpha((int) (Color.alpha(overlayPaint.getColor()) * alpha));
            canvas.drawRoundRect(rect, radius, radius, overlayPaint);
            FrameDrawer.drawOutline(canvas, rect, radius, alpha);
        }
        shadowDrawer.draw(radius, alpha, 0, canvas, rect);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (progress < 1.0f || closing) {
            return true;
        }
        float motionX = motionEvent.getX();
        float motionY = motionEvent.getY();
        int action = motionEvent.getActionMasked();
        RectF closeRect = this.closeRect;
        RectF flashRect = this.flashRect;
        RectF galleryRect = this.galleryRect;
        // Masked action 0 is DOWN, 1 UP, 2 MOVE and 3 CANCEL.
        if (action != 0) {
            if (action == 1) {
                // On release, the pressed button acts; a release with no button pressed focuses
                // the camera at the touch point.
                if (pressedButton == 0) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    dismiss();
                } else if (pressedButton == 1) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    CameraView camera = cameraView;
                    CameraSessionWrapper session = camera != null ? camera.getCameraSession() : null;
                    // Flash changes only while a camera session exists; otherwise flashOn stays as
                    // it was.
                    if (session != null) {
                        flashOn = !flashOn;
                        session.setCurrentFlashMode(flashOn ? "torch" : "off");
                        invalidate();
                    }
                } else if (pressedButton == 2 && onGalleryClick != null) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    onGalleryClick.run();
                } else {
                    CameraView camera = cameraView;
                    if (camera != null) {
                        camera.focusToPoint((int) motionX, (int) motionY);
                    }
                }
                pressedButton = -1;
                invalidate();
                return true;
            }
            if (action == 2) {
                // The press stays active while the finger is within the slop of the pressed
                // button; leaving it clears the press, so lifting the finger does nothing.
                if ((pressedButton != 0 || isTouchNear(closeRect, motionX, motionY)) &&
                        (pressedButton != 1 || isTouchNear(flashRect, motionX, motionY)) &&
                        (pressedButton != 2 || isTouchNear(galleryRect, motionX, motionY))) {
                    return true;
                }
                pressedButton = -1;
                invalidate();
                return true;
            }
            if (action == 3) {
                pressedButton = -1;
                invalidate();
                return true;
            }
            return true;
        }
        // Hit-tests in the order close, flash, gallery; the gallery counts only when its callback
        // is set.
        pressedButton = isTouchNear(closeRect, motionX, motionY) ? 0 :
                isTouchNear(flashRect, motionX, motionY) ? 1 :
                        (onGalleryClick != null && isTouchNear(galleryRect, motionX, motionY)) ? 2 : -1;
        invalidate();
        return true;
    }

    /**
     * Replaces the filter kept in acceptCallback.
     */
    public void setAccept(AcceptCallback acceptCallback) {
        this.acceptCallback = acceptCallback;
    }

    /**
     * The label is drawn in bold white beside the scan icon in the collapsed state, unless
     * plainButton is set.
     */
    public void setButtonLabel(String label) {
        buttonLabel = label;
        Typeface typeface = AndroidUtilities.getBoldTypeface();
        buttonLabelPaint.setTypeface(typeface);
        buttonLabelPaint.setColor(-1);
        invalidate();
    }

    /**
     * A new layout is needed because onLayout positions the flash button by whether this callback
     * exists.
     */
    public void setOnGallery(Runnable onGalleryClick) {
        this.onGalleryClick = onGalleryClick;
        requestLayout();
        invalidate();
    }

    /**
     * Only the collapsed content depends on this flag, so a redraw is enough.
     */
    public void setPlainButton(boolean plainButton) {
        this.plainButton = plainButton;
        invalidate();
    }
}
