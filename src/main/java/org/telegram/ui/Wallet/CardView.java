/*
 * Builds the card as three full-size layers. The bottom one is a rounded gradient background. The
 * middle one is a front container holding a vertical column (holder text, a weighted balance block
 * with two animated lines, mono number text) and an optional corner icon. The top one is an empty
 * foreground. The card's rotation comes only from updateTilt, which adds the shared sensor tilt
 * scaled by the gyroscope level, additionalTilt and the tilt controller's pitch and yaw.
 * setAdditionalTilt, setUseGyroscope and applyTilt each rerun it. onMeasure fixes the card's
 * proportions, drawChild can apply contentMatrix to the front layer, and onLayout runs a one-shot
 * callback.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import org.telegram.messenger.AndroidUtilities;

/**
 * The wallet card: holder name on top, balance in the middle, number at the bottom. It tilts with
 * the device (scaled by the gyroscope level) and by extra tilt, and can hand its balance block to
 * the action bar while it collapses.
 */
public class CardView extends FrameLayout {
    public final View backgroundView;
    public final View foregroundView;
    public final FrameLayout frontContainer;
    public final LinearLayout frontView;
    public final View frontContent;
    public final FrameLayout.LayoutParams frontLayoutParams;
    public final LinearLayout balanceLayout;
    public final AnimatedDrawView balanceView;
    public final AnimatedDrawView valueText;
    public final TextView topTextView;
    public final TextView bottomTextView;
    public final ImageView iconView;
    public final FrameLayout.LayoutParams logoLayoutParams;
    /**
     * drawChild applies this to the front container only while hasContentMatrix is true.
     */
    public final Matrix contentMatrix = new Matrix();
    public final Matrix combinedMatrix = new Matrix();
    public final Matrix inverseMatrix = new Matrix();
    public final RectF logoBounds = new RectF();
    /**
     * Receives the scaled sensor tilt on every updateTilt.
     */
    public final MotionState motionState = new MotionState();
    public final ThemeAnimator themeAnimator = new ThemeAnimator();
    public final TiltController tiltController = new TiltController();
    /**
     * Filled once in the constructor from getStickerStyle.
     */
    public float[] stickerColors;
    public final View contentView;
    public LogoPlaceholderDrawable logoPlaceholder;
    /**
     * Runs at most once, on the next layout after it is set.
     */
    public Runnable onFrontContentPresented;
    public boolean hasContentMatrix;
    public boolean animateLogo = true;
    public boolean logoHidden;
    public boolean diamondOnCard;
    public float scale = 1f;
    public float collapseProgress;
    public float maxWidth;
    public float offsetTarget;
    public float additionalTilt;
    /**
     * Multiplier on the sensor tilt: 0 ignores the device, and 1 uses the full eightfold tilt.
     */
    public float gyroscope = 1f;
    public float stickerImpact;
    public int pitchSign;
    public int yawSign;
    private final Paint gradient = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cardRect = new RectF();

    /** Smoothly follows a target value; currentColor is the color the logo placeholder takes. */
    public static final class ThemeAnimator {
        public int currentColor = 0x66FFFFFF;
        public float value;

        public float evaluate(boolean animated, float target) {
            // An animated call moves 20% of the remaining distance, so from 0 toward 1 it reads
            // 0.2, 0.36, 0.488 and never lands exactly. A call without animation snaps to the
            // target.
            value = animated ? value + (target - value) * 0.2f : target;
            return value;
        }
    }

    /** Tilt of the card in degrees, applied to the card's rotation. */
    public final class TiltController {
        public float pitch;
        public float yaw;
        public int layoutWidth;
        public int layoutHeight;

        /**
         * Stores the layout size, which updateTilt itself does not read, then reapplies the whole
         * tilt.
         */
        public void applyTilt(int width, int height) {
            layoutWidth = width;
            layoutHeight = height;
            updateTilt();
        }
    }

    public CardView(Context context) {
        // A card with no icon; the size argument is then ignored.
        this(context, 0, 0);
    }

    public CardView(Context context, int iconResId, int iconSizeDp) {
        super(context);
        setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        backgroundView = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                // The shader is rebuilt on each draw, so the two-colour diagonal always spans the
                // current size, with the end colours clamped beyond it.
                cardRect.set(0, 0, getWidth(), getHeight());
                gradient.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), 0xFF2A7CF6, 0xFF6A3BF2, Shader.TileMode.CLAMP));
                float radius = AndroidUtilities.dp(22);
                canvas.drawRoundRect(cardRect, radius, radius, gradient);
            }
        };
        // Children draw in the order added: background first, then the front container, then the
        // foreground on top.
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontContainer = new FrameLayout(context);
        addView(frontContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        frontView = new LinearLayout(context);
        frontView.setOrientation(LinearLayout.VERTICAL);
        frontView.setPadding(AndroidUtilities.dp(20), AndroidUtilities.dp(18), AndroidUtilities.dp(20), AndroidUtilities.dp(18));
        frontLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        frontContainer.addView(frontView, frontLayoutParams);
        // The same view as frontView, under a second name.
        frontContent = frontView;
        topTextView = new TextView(context);
        topTextView.setTextColor(0xCCFFFFFF);
        topTextView.setTextSize(1, 13);
        frontView.addView(topTextView);
        balanceLayout = new LinearLayout(context);
        balanceLayout.setOrientation(LinearLayout.VERTICAL);
        // Zero height with weight 1 gives the balance block all the height left between the two
        // text lines, and CENTER_VERTICAL centres its two lines in that space.
        LinearLayout.LayoutParams balanceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        frontView.addView(balanceLayout, balanceParams);
        balanceLayout.setGravity(Gravity.CENTER_VERTICAL);
        balanceView = new AnimatedDrawView(this, context, 0);
        balanceLayout.addView(balanceView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(40)));
        valueText = new AnimatedDrawView(this, context, 1);
        balanceLayout.addView(valueText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(22)));
        bottomTextView = new TextView(context);
        bottomTextView.setTextColor(0xCCFFFFFF);
        bottomTextView.setTextSize(1, 13);
        bottomTextView.setTypeface(WalletHomeFragment.getMonoTypeface(context));
        frontView.addView(bottomTextView);
        iconView = new ImageView(context);
        // The icon is 24 dp square unless a positive size is given, and sits top-right with 16 dp
        // and 20 dp margins. It is only added with a non-zero resource; otherwise iconView exists
        // without a parent.
        logoLayoutParams = new LayoutParams(AndroidUtilities.dp(iconSizeDp > 0 ? iconSizeDp : 24), AndroidUtilities.dp(iconSizeDp > 0 ? iconSizeDp : 24), Gravity.TOP | Gravity.END);
        logoLayoutParams.topMargin = AndroidUtilities.dp(16);
        logoLayoutParams.rightMargin = AndroidUtilities.dp(20);
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
            frontContainer.addView(iconView, logoLayoutParams);
        }
        contentView = frontContainer;
        stickerColors = getStickerStyle();
        // Added last so that it draws above the front content.
        foregroundView = new View(context);
        addView(foregroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static BigDecimal toAmount(long nano) {
        return WalletAccount.toGrams(nano);
    }

    public static CharSequence formatBalance(long nano) {
        return WalletAccount.formatDecimal(nano, false);
    }

    public final LinearLayout getBalanceLayout() {
        return balanceLayout;
    }

    public final AnimatedDrawView getBalanceView() {
        return balanceView;
    }

    public final AnimatedDrawView getUsdBalanceView() {
        return valueText;
    }

    public final TextView getCardHolderView() {
        return topTextView;
    }

    public final void setCardHolder(String holder) {
        topTextView.setText(holder);
    }

    public final void setCardNumber(String number) {
        bottomTextView.setText(number);
    }

    /**
     * The text is the formatted amount followed by " TON".
     */
    public final void setBalance(int account, long nano) {
        balanceView.setText(formatBalance(nano) + " TON");
    }

    /**
     * The listener sits on the front container rather than the card, so taps inside the card's
     * padding do not reach it.
     */
    public final void setCardOnClickListener(View.OnClickListener listener) {
        frontContainer.setOnClickListener(listener);
    }

    public final void setDiamondOnCard(boolean onCard) {
        diamondOnCard = onCard;
        invalidate();
    }

    public final void setOnFrontContentPresented(Runnable runnable) {
        onFrontContentPresented = runnable;
    }

    public final float getBaseScale() {
        return 1f;
    }

    /** Hue/saturation shifts of the card's stickers; empty (no shift) without stickers. */
    public final float[] getStickerStyle() {
        float[] style = new float[18];
        style[10] = -1;
        style[14] = -1;
        return style;
    }

    /**
     * Only the balance view is redrawn.
     */
    public final void invalidateLogo() {
        balanceView.invalidate();
    }

    /**
     * Stores the offset, then runs prepare and draw synchronously in that order, so both see the
     * new offsetTarget.
     */
    public final void drawWithOffset(float offset, Runnable prepare, Runnable draw) {
        offsetTarget = offset;
        prepare.run();
        draw.run();
    }

    /** Collapse towards the action bar: progress 0..1, width of the place it goes to. */
    public final void setTransition(float progress, float width) {
        // Both animated lines are invalidated so that they redraw with the new progress and width.
        collapseProgress = progress;
        maxWidth = width;
        balanceView.invalidate();
        valueText.invalidate();
    }

    public final void setAdditionalTilt(float tilt) {
        additionalTilt = tilt;
        updateTilt();
    }

    public final void setUseGyroscope(float level) {
        gyroscope = level;
        updateTilt();
    }

    public final void setStickerImpact(float impact) {
        stickerImpact = impact;
        invalidate();
    }

    public final float getCardRotationX() {
        return getRotationX();
    }

    public final float getCardRotationY() {
        return getRotationY();
    }

    public final void updateTilt() {
        TiltSensorHelper tilt = TiltSensorHelper.shared;
        // Sensor tilt is multiplied by 8 and the gyroscope level, and is 0 when there is no shared
        // helper. Example: tiltX 0.5 at level 1 gives 4° of Y rotation, and level 0 gives none.
        float sensorX = tilt == null ? 0 : tilt.tiltX * 8f * gyroscope;
        float sensorY = tilt == null ? 0 : tilt.tiltY * 8f * gyroscope;
        motionState.update(sensorX, sensorY);
        // The axes cross: the sensor's Y tilt turns the card around its X axis, and its X tilt
        // turns it around its Y axis.
        setRotationX(additionalTilt + sensorY + tiltController.pitch);
        setRotationY(sensorX + tiltController.yaw);
    }

    /** Maps the front content into container's coordinates; false when the card is not under it. */
    public final boolean getTransform(ViewGroup container, Matrix matrix) {
        // Builds the front container's mapping by walking up its parents: each view's own
        // transform, then its position, then the parent's scroll.
        matrix.reset();
        View view = frontContainer;
        // The walk stops at container. Reaching a parent that is not a View returns false and
        // leaves matrix only partly built.
        while (view != container) {
            matrix.postConcat(view.getMatrix());
            matrix.postTranslate(view.getLeft(), view.getTop());
            ViewParent parent = view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            view = (View) parent;
            matrix.postTranslate(-view.getScrollX(), -view.getScrollY());
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, the card falls back to 340 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = AndroidUtilities.dp(340);
        }
        // The height is always the rounded 0.63 × width, for example 1000 px wide gives 630 px.
        // Both specs are forced to EXACTLY, so the parent's height spec is ignored.
        int height = Math.round(width * 0.63f);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // save and restore confine contentMatrix to the front container. The other layers draw
        // untransformed.
        if (child == frontContainer && hasContentMatrix) {
            canvas.save();
            canvas.concat(contentMatrix);
            boolean result = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return result;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The camera distance scales with the width, so the perspective of a rotation looks alike
        // at any card size.
        setCameraDistance(getWidth() * 12f);
        if (onFrontContentPresented != null) {
            // The field is cleared before the callback runs, so a callback that sets a new one or
            // triggers another layout is not run twice.
            Runnable presented = onFrontContentPresented;
            onFrontContentPresented = null;
            presented.run();
        }
    }
}
