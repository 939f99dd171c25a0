/*
 * Adds two things to a gift cell: a press-scale effect, and a tilting card image painted over the
 * cell's content for the one cell that a shared CardRotationState marks as current. Pressing runs
 * animateScale, which writes scale through setScale. Both draw and drawItemScaled apply that scale
 * to the canvas around the center. drawChild paints the tilted image right after contentLayout,
 * reading the tilt, the appear progress, the rect and the paint from the shared state. The view
 * registers with that state on attach and leaves its attachedViews on detach.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import gifts.GiftCellView;

import easing.Interpolators;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.DrawHost;

public final class ScalableNftView extends GiftCellView {
    public TL_wallet.nftItem nftItem;
    public CardRotationState rotationState;
    public float scale;
    public boolean pressed;
    public ValueAnimator scaleAnimator;

    /**
     * Both drawing paths, the DrawHost one here and draw(Canvas) below, scale around the center of
     * the given size and skip save and restore when scale is exactly 1.
     */
    @Override
    public void drawItemScaled(DrawHost parent, Canvas canvas, float width, float height, float offset) {
        if (scale == 1f) {
            super.drawItemScaled(parent, canvas, width, height, offset);
            return;
        }
        canvas.save();
        canvas.scale(scale, scale, width / 2f, height / 2f);
        super.drawItemScaled(parent, canvas, width, height, offset);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        if (scale == 1f) {
            super.draw(canvas);
            return;
        }
        canvas.save();
        canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean done = super.drawChild(canvas, child, drawingTime);
        // The overlay is drawn after contentLayout so it sits above the cell's content, and only
        // in the view the state names as current with an image present.
        if (child == contentLayout) {
            CardRotationState r = rotationState;
            if (r != null) {
                final RectF dst = r.rect;
                final Paint paint = r.paint;
                final TransferItem s = r.currentItem;
                if (this == r.currentView && s != null && s.image != null) {
                    // The paint is shared through rotationState, so any shader or color filter
                    // left by earlier drawing is cleared first.
                    paint.setShader(null);
                    paint.setColorFilter(null);
                    float a = Utilities.clamp01(r.appearProgress.value);
                    // getTilt on phase % 2 gives x tilt, y tilt and roll; multiplying by the
                    // appear progress, clamped to 0–1, grows the tilt from nothing as the card
                    // appears.
                    float[] p = r.getTilt(r.phase % 2f);
                    float rx = p[0] * a, ry = p[1] * a, roll = p[2] * a;
                    // Adds contentLayout's offset to imageView's offset to put the image center in
                    // this view's coordinates.
                    float cx = contentLayout.getLeft() + imageView.getLeft() + imageView.getWidth() / 2f;
                    float cy = contentLayout.getTop() + imageView.getTop() + imageView.getHeight() / 2f;
                    float baseScale = 1f + 0.07f * ry;
                    // The card is drawn slightly larger than the image view (a width of 268 gives
                    // 288); baseScale adds 7% per unit of y tilt before scaleBy applies the roll.
                    float sz = imageView.getWidth() * 288 / 268f;
                    sz = Interpolators.scaleBy(roll, 0.025f, baseScale, sz);
                    // The shadow appears only on positive y tilt: its half-size is sz·176/128/2
                    // (sz 288 gives 198), it drops 2 dp times ry, and its alpha is 60·ry, so ry =
                    // 0.5 gives 30.
                    if (ry > 0.01f && s.shadowBitmap != null) {
                        float h = sz * 176f / 128f / 2f;
                        float sy = cy + AndroidUtilities.dp(2f) * ry;
                        dst.set(cx - h, sy - h, cx + h, sy + h);
                        // setColor also resets alpha, which is why the alpha is set afterwards and
                        // the color goes back to white once the shadow is drawn.
                        paint.setColor(0xFF000000);
                        paint.setAlpha((int) (60 * ry));
                        canvas.drawBitmap(s.shadowBitmap, null, dst, paint);
                        paint.setColor(0xFFFFFFFF);
                    }
                    // cross-fade to the overlay image as the card tilts
                    float morphT = s.overlayImage == null ? 0f : Utilities.clamp01(ry * 1.4f);
                    // morphT reaches 1 once ry passes about 0.71 (1/1.4), and ry = 0.5 gives 0.7;
                    // both images are lifted 5 dp times ry.
                    float ay = cy + -AndroidUtilities.dp(5f) * ry;
                    float im = -5f * ry;
                    // Between 0.01 and 0.99 both images are drawn, the overlay at alpha 255·morphT
                    // over the opaque base; at either end only one image is drawn.
                    if (morphT < 0.99f) {
                        paint.setAlpha(255);
                        r.drawItem(canvas, s.image, cx, ay, sz, rx, 1f, im, 0.24f, 0.97f);
                    }
                    if (morphT > 0.01f) {
                        paint.setAlpha((int) (255 * morphT));
                        r.drawItem(canvas, s.overlayImage, cx, ay, sz, rx, 1f, im, 0.24f, 0.97f);
                    }
                    // Alpha goes back to 255 so the next user of the shared paint starts opaque.
                    paint.setAlpha(255);
                }
            }
        }
        return done;
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final boolean nowPressed = isPressed();
        // Only real changes of the pressed state start an animation, so repeated state refreshes
        // while the view is held don't restart it.
        if (nowPressed == pressed) return;
        pressed = nowPressed;
        // A press shrinks the view to 96% in 80 ms with the animator's default interpolator; a
        // release returns it over 350 ms with an overshoot that briefly passes full size.
        animateScale(
                nowPressed ? 0.96f : 1f,
                nowPressed ? 80L : 350L,
                nowPressed ? null : new OvershootInterpolator(1.5f)
        );
    }

    /** A long press began: the same shrink as a press, without waiting for the pressed state. */
    public final void startPressEffect() {
        // Setting pressed here makes the later pressed-state change return early instead of
        // restarting the shrink.
        pressed = true;
        animateScale(0.96f, 80L, null);
    }

    public final void animateScale(float to, long duration, OvershootInterpolator interpolator) {
        // Cancelling first keeps two animators from writing scale at once, and starting from the
        // current scale lets an interrupted animation reverse without a jump.
        if (scaleAnimator != null) scaleAnimator.cancel();
        scaleAnimator = ValueAnimator.ofFloat(scale, to);
        scaleAnimator.addUpdateListener(g -> setScale((float) g.getAnimatedValue()));
        if (interpolator != null) scaleAnimator.setInterpolator(interpolator);
        scaleAnimator.setDuration(duration);
        scaleAnimator.start();
    }

    public final void setScale(float v) {
        scale = v;
        invalidate();
        // The parent is invalidated too, since overshoot pushes scale above 1 and the drawing past
        // this view's bounds.
        if (getParent() instanceof View) ((View) getParent()).invalidate();
    }

    // moves the pending press scale into the view's own scale
    public final void commitScale() {
        // The animator is cancelled first, otherwise its next frame would overwrite scale after
        // the reset; multiplying keeps the on-screen size, so scaleX 1 with scale 0.96 becomes
        // scaleX 0.96 with scale 1.
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (scale == 1f) return;
        setScaleX(getScaleX() * scale);
        setScaleY(getScaleY() * scale);
        setScale(1f);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        CardRotationState r = rotationState;
        if (r != null) r.attach(this);
    }

    @Override
    public void onDetachedFromWindow() {
        CardRotationState r = rotationState;
        // Removes the view from the state's attachedViews directly, undoing the registration made
        // on attach; both steps do nothing when rotationState is null.
        if (r != null) r.attachedViews.remove(this);
        super.onDetachedFromWindow();
    }

    public ScalableNftView(int currentAccount, Context context, ThemeResourcesProvider resourcesProvider) {
        super(currentAccount, context, resourcesProvider);
    }
}
