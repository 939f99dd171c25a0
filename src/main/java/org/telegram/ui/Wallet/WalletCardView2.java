/*
 * Draws one wallet transfer as a tilting card onto the canvas of a TransactionRow, and keeps its
 * animations running by invalidating that row. bind() copies a gram transfer into text layouts,
 * colors and flags, and starts or stops the processing ring, spin and reveal. drawCard() then
 * renders each frame from that state: a gradient background turned by device tilt, the diamond and
 * its particles, amount, name, address, a progress ring, a corner badge with a wipe and a shine, a
 * pending clock and the comment. computeAngle(), updateOverlay() and release() share the spin and
 * anchor fields that place a separate overlay view. Every instance reads one process-wide
 * TiltSensorHelper.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Stack;

import animators.AngleUpdateListener;
import colors.ColorMixer;
import effects.GlyphDrawable;
import labels.AnimatedLabel;
import maths.Interpolators;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.TextFormatter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.TransactionCell;
import org.telegram.ui.Cells.TransactionRow;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.AttachStateListener;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.AnimatedIcon;
import org.telegram.ui.Components.PressAnimator;
import org.telegram.ui.Components.ProgressRing;
import org.telegram.ui.Components.StaticTextLayout;
import org.telegram.ui.Components.StyledSpan;
import org.telegram.ui.Components.TextSpanStyle;
import org.telegram.ui.PendingAction;
import ru.koddela.telegram.demo.R;
import app.cyrimex.ThemedTextStyle;

/**
 * Not a View itself: each instance belongs to one TransactionRow, draws only onto a canvas handed
 * to drawCard, and asks that row to redraw.
 */
public final class WalletCardView2 {

    /**
     * Card box width in pixels. drawCard also writes dp(206) directly when centering text and
     * placing the overlay, so those places must change together with this value.
     */
    public static int getCardWidth() {
        return AndroidUtilities.dp(206.0f);
    }

    /**
     * Despite the name this drives cardScale, not an angle. The first call builds the q1.f_2 held
     * in scaleSpring from the current cardScale, with 0.55 and 280 passed to its config and a
     * ValueEndListener tagged 0. Every call, the first included, then passes newScale to c().
     * reset() discards the object, so the next call builds it again from the reset scale.
     */
    public final void animateToAngle(float newScale) {
        if (scaleSpring == null) {
            scaleSpring = new q1.f_2(new db.a_2(cardScale));
            q1.g_2 springConfig = new q1.g_2(newScale);
            springConfig.a(0.55f);
            springConfig.b(280.0f);
            scaleSpring.m = springConfig;
            scaleSpring.f(0.001f);
            scaleSpring.b(new ValueEndListener(this, 0));
        }
        scaleSpring.c(newScale);
    }

    /**
     * Moves the card down by up to 4dp as pressProgress goes from 0 to 1, then scales it around a
     * pivot at the horizontal center and 70dp down, which is half the 140dp box height. Both axes
     * start from pressAnimator's scale times baseScale, but pressProgress blends them with
     * different constants (0.012 for x, 0.04 for y). drawCard passes 0,0, so the pivot sits in
     * card coordinates.
     */
    public final void applyCardTransform(Canvas canvas, float cardCenterX, float cardCenterY) {
        canvas.translate(0.0F, (float) AndroidUtilities.dp(4.0F) * this.pressProgress);
        float f1 = this.pressAnimator.getScale(0.025F) * this.baseScale;
        float xScale = Interpolators.interpolateFrom(this.pressProgress, 0.012F, 1.0F, f1);
        f1 = this.pressAnimator.getScale(0.025F) * this.baseScale;
        float yScale = Interpolators.interpolateAt(this.pressProgress, 0.04F, 1.0F, f1);
        float pivotX = (float) getCardWidth() / 2.0F + cardCenterX;
        float pivotY = (float) AndroidUtilities.dp(70.0F) + cardCenterY;
        canvas.scale(xScale, yScale, pivotX, pivotY);
    }

    /**
     * Hides the keyboard when the row is shown, ends any earlier resetSpring with d(), and builds
     * a fresh one that starts at baseScale with 1.0 as its config value and a set to -3 before h()
     * is called. bind calls this when a debit leaves the processing state.
     */
    public final void animateBounce() {
        if (this.view.isShown()) {
            AndroidUtilities.hideKeyboard(this.view);
        }
        if (this.resetSpring != null) {
            this.resetSpring.d();
        }
        this.resetSpring = new q1.f_2(new db.a_2(this.baseScale));
        q1.g_2 springConfig = new q1.g_2(1.0f);
        springConfig.a(0.55f);
        springConfig.b(280.0f);
        this.resetSpring.m = springConfig;
        this.resetSpring.f(0.001f);
        this.resetSpring.a = -3.0f;
        this.resetSpring.b(new ValueEndListener(this, 2));
        this.resetSpring.h();
    }

    /**
     * Renders one frame in layers: background, particles, diamond, amount, name and address, ring,
     * corner badge, pending clock, comment. Several layers call postInvalidateOnAnimation while
     * they are still moving, so frames keep coming only as long as something animates.
     */
    public final void drawCard(Canvas canvas) {
        canvas.save();
        // These repeat the factors applyCardTransform uses. drawCard needs them itself to place
        // the overlay view, which is not drawn through this canvas and so does not inherit the
        // canvas scale.
        float f = this.pressAnimator.getScale(0.025F) * this.baseScale;
        float scaleX = Interpolators.interpolateFrom(this.pressProgress, 0.012F, 1.0F, f);
        f = this.pressAnimator.getScale(0.025F) * this.baseScale;
        float scaleY = Interpolators.interpolateAt(this.pressProgress, 0.04F, 1.0F, f);
        float pressOffsetY = (float) AndroidUtilities.dp(4.0F) * this.pressProgress;
        applyCardTransform(canvas, 0.0F, 0.0F);

        // The 206x140dp box is inset 4dp on each side, so the visible card is 198x132dp, with its
        // top-left corner at (4dp, 4dp).
        float inset = (float) AndroidUtilities.dp(4.0F);
        float right = (float) getCardWidth() - inset;
        float bottom = (float) AndroidUtilities.dp(140.0F) - inset;
        this.cardRect.set(inset, inset, right, bottom);

        // keep the tilt sensor listening while the card is on screen
        if (!canvas.quickReject(this.cardRect, Canvas.EdgeType.AA)) {
            // The sensor is only registered while the card rect survives quickReject and the row
            // is attached, shown and visible. lastSeen records when this row last drew.
            // Registration happens once, and sampleRunnable is posted 250ms later only when
            // registerListener returns true.
            TiltSensorHelper tiltHelper = this.tiltHelper;
            View view = this.view;
            Handler h = tiltHelper.handler;
            Sensor s = tiltHelper.sensor;
            if (s != null && view.isAttachedToWindow() && view.isShown() && view.getWindowVisibility() == View.VISIBLE) {
                tiltHelper.lastSeen.put(view, SystemClock.uptimeMillis());
                if (!tiltHelper.registered) {
                    tiltHelper.stale = false;
                    if (tiltHelper.registered = tiltHelper.sensorManager.registerListener(tiltHelper, s, SensorManager.SENSOR_DELAY_GAME, h)) {
                        h.postDelayed(tiltHelper.sampleRunnable, 250);
                    }
                }
            }
        }

        // rewind() clears the path but keeps its storage for reuse. The same rounded 16dp clip is
        // used again below to keep the particles inside the card.
        Path clipPath = this.clipPath;
        clipPath.rewind();
        float cornerRadius = (float) AndroidUtilities.dp(16.0F);
        float cornerRadiusY = (float) AndroidUtilities.dp(16.0F);
        clipPath.addRoundRect(this.cardRect, cornerRadius, cornerRadiusY, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        // The background origin moves from the card center by tilt: 10dp per unit of tiltX and 8dp
        // per unit of tiltY. For example, tiltX 0.5 moves it 5dp to the right.
        float centerX = this.cardRect.centerX();
        float tiltX = this.tiltHelper.tiltX;
        float spreadX = (float) AndroidUtilities.dp(10.0F);
        float cx = centerX + tiltX * spreadX;
        float centerY = this.cardRect.centerY();
        float tiltY = this.tiltHelper.tiltY;
        float spreadY = (float) AndroidUtilities.dp(8.0F);
        float cy = centerY + tiltY * spreadY;
        canvas.translate(cx, cy);
        // The sweep has to advance before rotation is read, because updateSweep folds the time
        // elapsed while processing into diamondAngle.
        updateSweep();
        // The rotation is in degrees. With tiltX 0.5, tiltY -0.5 and diamondAngle 90, it is 7 - 3
        // + 90 = 94°.
        float rotation = this.tiltHelper.tiltX * 14.0F;
        rotation += this.tiltHelper.tiltY * 6.0F;
        rotation += this.diamondAngle;
        canvas.rotate(rotation);
        // Half the card diagonal plus 16dp. For 198x132dp that is about 119 + 16 = 135dp, so the
        // background still covers all four corners at any rotation.
        float scaledWidth = (float) Math.hypot(this.cardRect.width(), this.cardRect.height()) / 2.0F + (float) AndroidUtilities.dp(16.0f);
        Drawable drawable = this.cardBackground;
        // The floor of 1 keeps the division below finite for a drawable that reports no size (-1)
        // or zero.
        int intrinsicWidth = Math.max(1, drawable.getIntrinsicWidth());
        int intrinsicHeight = Math.max(1, drawable.getIntrinsicHeight());
        float width = (float) intrinsicWidth;
        float height = (float) intrinsicHeight;
        // The shorter side is scaled to 2 × scaledWidth, and the bounds are centered on the
        // translated origin. An intrinsic size of 100x50 with scaledWidth 135 gives fitScale 2.7
        // and bounds -270..270 by -135..135.
        float fitScale = scaledWidth / Math.min(width, height);
        int halfWidth = (int) Math.ceil(width * fitScale);
        int halfHeight = (int) Math.ceil(height * fitScale);
        // anim is read again later when coloring the address. glowColor, set just below, tints the
        // name text.
        float anim = this.glowAnim.animateTo(false, 1.0F);
        int blendColor = -10624001;
        drawable.setBounds(-halfWidth, -halfHeight, halfWidth, halfHeight);
        drawable.draw(canvas);
        if (Float.compare(anim, 1.0F) < 0) {
            blendColor = ColorMixer.blendColors(anim, -10624001, -10624001);
        }
        this.glowColor = blendColor;
        // Undoes the clip, translate and rotate used for the background, so the diamond and the
        // text are laid out in plain card coordinates.
        canvas.restore();

        int size = AndroidUtilities.dp(42.0F);
        float halfSize = (float) size / 2.0F;
        int x = Math.round(this.cardRect.centerX() - halfSize);
        // the diamond rises toward the card center while the card is scaled up
        float lift = Math.max(0.0F, Math.min(1.0F, (this.cardScale - 1.0F) / 2.0F));
        float top = this.cardRect.top + (float) AndroidUtilities.dp(8.0F);
        // lift maps cardScale 1..3 onto 0..1. At cardScale 1 the 42dp diamond sits 8dp below the
        // card top. At 2 it sits halfway between there and the vertically centered spot. At 3 or
        // more it is centered.
        int y = Math.round((this.cardRect.centerY() - halfSize - top) * lift + top);

        AnimatedIcon diamond = this.diamond;
        diamond.setBounds(x, y, x + size, y + size);

        // clipped is true when the diamond's bounds fall fully outside the current clip. It
        // controls both whether the diamond animation restarts and whether it gets hidden.
        boolean clipped = canvas.quickReject((float) x, (float) y, (float) (x + size), (float) (y + size), Canvas.EdgeType.AA);
        Rect b = diamond.getBounds();
        // avatarBounds keeps the diamond's bounds. The particle origin and the overlay position
        // are both taken from its center.
        this.avatarBounds.set(b);
        ParticleEmitter pe = this.emitter;
        // Particles are drawn inside the card clip, relative to the diamond center, and the row is
        // asked for another frame for as long as any remain.
        if (pe.hasParticles()) {
            canvas.save();
            canvas.clipPath(clipPath);
            canvas.translate(this.avatarBounds.exactCenterX(), this.avatarBounds.exactCenterY());
            pe.drawParticles(canvas);
            canvas.restore();
            this.view.postInvalidateOnAnimation();
        }

        // Maps the diamond center through the same press scale around the (103dp, 70dp) pivot into
        // parent coordinates, adds the offsets from setOffset, and subtracts halfSize because
        // translation places the overlay's top-left corner. With scaleX 1 and the diamond centered
        // at 103dp, ovOffX is 103dp.
        this.updateOverlay();
        if (this.overlay != null) {
            float baseX = (float) AndroidUtilities.dp(206.0F) / 2.0F;
            float ovOffX = (this.avatarBounds.exactCenterX() - (float) AndroidUtilities.dp(206.0F) / 2.0F) * scaleX + baseX;
            float baseY = pressOffsetY + (float) AndroidUtilities.dp(70.0F);
            float ovOffY = Interpolators.interpolate(this.avatarBounds.exactCenterY(), AndroidUtilities.dp(70.0F), scaleY, baseY);
            this.overlay.setTranslationX(this.offsetX + ovOffX - halfSize);
            this.overlay.setTranslationY(this.offsetY + ovOffY - halfSize);
            this.overlay.setScaleX(scaleX * this.cardScale);
            this.overlay.setScaleY(scaleY * this.cardScale);
        }

        // The diamond is stopped and skipped whenever it is on screen and the overlay reports that
        // it is playing, so the two are not drawn together.
        boolean hideDiamond;
        if (!clipped && this.overlay != null && this.overlay.playing) {
            hideDiamond = true;
        } else {
            hideDiamond = false;
        }

        // diamondSpinning stops the animation from being restarted every frame. It restarts from
        // progress 0 only when the diamond becomes visible again after being stopped.
        if (hideDiamond) {
            diamond.stop();
            this.diamondSpinning = false;
        } else if (!this.diamondSpinning && !clipped) {
            this.diamondSpinning = true;
            diamond.setPlaying(true, 0.0F);
            diamond.start();
        }

        // While pressed, the diamond is still positioned but not drawn. setPressed also hides the
        // overlay at the same time.
        if (!hideDiamond && !this.pressed) {
            diamond.draw(canvas);
        }

        // Text wider than the card minus 16dp is scaled down around its own center. For example,
        // 240px of text with a 182px limit is drawn at 0.758. The baseline anchor sits 55dp below
        // the card top plus half the text height.
        if (this.amountText != null) {
            float textWidth = (float) this.amountText.getWidth();
            float maxWidth = this.cardRect.width() - (float) AndroidUtilities.dp(16.0F);
            float amtScale = 1.0F;
            if (textWidth > maxWidth) {
                amtScale = maxWidth / textWidth;
            }

            float amtY = this.cardRect.top + (float) AndroidUtilities.dp(55.0F) + (float) this.amountText.getHeight() / 2.0F;
            canvas.save();
            canvas.scale(amtScale, amtScale, this.cardRect.centerX(), amtY);
            this.amountText.draw(this.cardRect.centerX() - textWidth / 2.0F, amtY, 1.0F, -1, canvas);
            canvas.restore();
        }

        float addrWidth;
        // The address sits 7dp above the card bottom, and the optional name sits 4dp above the
        // address. Both are centered in the full 206dp box, which works because cardRect is inset
        // equally on both sides.
        if (this.addressText != null) {
            addrWidth = this.addressText.getWidth();
            float addrX = ((float) AndroidUtilities.dp(206.0F) - addrWidth) / 2.0F;
            float addrBottom = (float) AndroidUtilities.dp(7.0F);
            float addrY = this.cardRect.bottom - addrBottom - (float) this.addressText.getHeight();
            if (this.nameText != null) {
                float nameX = ((float) AndroidUtilities.dp(206.0F) - this.nameText.getWidth()) / 2.0F;
                float nameY = addrY - (float) AndroidUtilities.dp(4.0F) - (float) this.nameText.getHeight() / 2.0F;
                this.nameText.draw(nameX, nameY, 1.0F, this.glowColor, canvas);
            }

            // A copy is drawn 1dp lower in a second color first, then the address is drawn over it
            // in addrColor.
            this.addressText.draw(addrX, addrY + (float) AndroidUtilities.dp(1.0F), 1.0F, 268435455, canvas);
            int addrColor = -16693808;
            if (Float.compare(anim, 1.0F) < 0) {
                addrColor = ColorMixer.blendColors(anim, -16693808, -16693808);
            }

            this.addressText.draw(addrX, addrY, 1.0F, addrColor, canvas);
        }

        // The ring keeps drawing until it reports finished. Once ringStart holds a time and
        // processing is off, start() fires a single time, 600ms after ringStart.
        if (this.ring != null && !this.ring.isFinished()) {
            if (this.ringStart != 0L && !this.processing && !this.ringTriggered) {
                long ringElapsed = SystemClock.elapsedRealtime() - this.ringStart;
                if (ringElapsed >= 600L) {
                    this.ring.start();
                    this.ringTriggered = true;
                }
            }

            // Insetting by half the stroke keeps the stroke inside the card. Lowering the radius
            // by the same amount keeps the curve concentric, so a 2dp stroke gives a 1dp inset and
            // a 15dp radius. ensureRing shares ringPath with the ring, so this rebuilt path is the
            // one the ring draws.
            float strokeInset = this.ring.strokePaint.getStrokeWidth() / 2.0F;
            this.ringRect.set(this.cardRect);
            this.ringRect.inset(strokeInset, strokeInset);
            float borderRadius = Math.max(0.0F, (float) AndroidUtilities.dp(16.0f) - strokeInset);
            this.ringPath.rewind();
            this.ringPath.addRoundRect(this.ringRect, borderRadius, borderRadius, Path.Direction.CW);
            this.ring.updateBounds(this.cardRect);
            this.ring.draw(canvas);

            // Clearing ringStart once the ring finishes keeps the 600ms trigger above from
            // applying to later frames.
            if (this.ringStart != 0L && this.ring.isFinished()) {
                this.ringStart = 0L;
            }
        }

        // A loop is active only for the first 1000ms of loopAnimator's play time. The reveal
        // target is 1 only when there is no processing, no instant mode and no active loop, which
        // is also the only case where the corner badge is drawn.
        ValueAnimator loopAnimator = this.loopAnimator;
        boolean looping = loopAnimator != null && loopAnimator.getCurrentPlayTime() < 1000L;
        float revealTarget = !this.processing && !this.instantAnimate && !looping ? 1.0F : 0.0F;
        AnimatedFloat revealAnim = this.revealAnim;
        float revealProgress = revealAnim.animateTo(false, revealTarget);
        if (!this.processing && !this.instantAnimate && !looping) {
            AnimatedFloat colorAnim = this.colorAnim;
            // Once a highlight color transition has completed, the accent color is re-read every
            // frame, so a theme change reaches the badge without another bind.
            if (this.highlighted && colorAnim.value >= 1.0F) {
                this.toColor = Theme.getColor(Theme.keyAccent, this.themeProvider);
            }
            float colorProgress = colorAnim.animateTo(false, 1.0F);

            int iconColor;
            // currentColor stores the visible color, so that a later bind can start its color
            // transition from wherever this one stopped.
            if (colorProgress >= 1.0F) {
                iconColor = this.toColor;
            } else {
                iconColor = ColorMixer.blendColors(colorProgress, this.fromColor, this.toColor);
            }
            this.currentColor = iconColor;
            ViewBoundDrawable curIcon = this.transferIcon;
            Paint iconPaint = (Paint) curIcon.paint;
            // Clearing the shader makes the badge paint a flat iconColor.
            iconPaint.setShader(null);
            iconPaint.setColor(iconColor);
            // The badge is a 48dp square that extends 2dp past the card's top and right edges.
            int iconLeft = (int) this.cardRect.right - AndroidUtilities.dp(46.0F);
            int iconTop = (int) this.cardRect.top - AndroidUtilities.dp(2.0F);
            int iconRight = (int) this.cardRect.right + AndroidUtilities.dp(2.0F);
            int iconBottom = (int) this.cardRect.top + AndroidUtilities.dp(46.0F);
            curIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            canvas.save();
            // The clip is a band cut while the canvas is turned 45°, so it stays diagonal after
            // the rotation is undone. At revealProgress 1 its half width is 48dp × √0.5 ≈ 33.9dp,
            // half the square's diagonal, which uncovers the whole badge.
            if (revealProgress < 1.0F) {
                // reveal the corner badge with a diagonal wipe
                float iconCenterX = curIcon.getBounds().exactCenterX();
                float iconCenterY = curIcon.getBounds().exactCenterY();
                float halfDiagonal = (float) AndroidUtilities.dp(48.0F) * (float) Math.sqrt(0.5) * revealProgress;
                canvas.rotate(45.0F, iconCenterX, iconCenterY);
                canvas.clipRect(iconCenterX - halfDiagonal, iconCenterY - AndroidUtilities.dp(48.0F),
                        halfDiagonal + iconCenterX, AndroidUtilities.dp(48.0F) + iconCenterY);
                canvas.rotate(-45.0F, iconCenterX, iconCenterY);
            }

            curIcon.draw(canvas);
            // -15352320 is the color bind chooses for a debit outside state 2. The outline fades
            // in while moving to that color, fades out while moving away from it, and stays hidden
            // for any other pair of colors.
            float sweepAlpha = colorProgress;
            if (this.toColor != -15352320) {
                if (this.fromColor == -15352320) {
                    sweepAlpha = 1.0F - colorProgress;
                } else {
                    sweepAlpha = 0.0F;
                }
            }

            // sparklePath is set up once in the constructor. Translating to the badge's 48dp box
            // lets that single path be both the clip and the stroke.
            Path sparklePath = this.sparklePath;
            if (sweepAlpha > 0.0F) {
                Rect iconBounds = curIcon.getBounds();
                canvas.save();
                canvas.translate(iconBounds.right - AndroidUtilities.dp(48.0F), iconBounds.top);
                canvas.clipPath(sparklePath);
                this.sweepPaint.setAlpha((int) (sweepAlpha * 255.0F));
                canvas.drawPath(sparklePath, this.sweepPaint);
                canvas.restore();
            }

            // The shine plays only after the reveal reaches 1 and while revealAnim is not settled.
            // The first such frame schedules it 500ms ahead and posts a delayed redraw. It then
            // sweeps for 600ms.
            if (!(revealProgress < 1.0F) && !revealAnim.settled) {
                long nowTime = SystemClock.elapsedRealtime();
                if (this.shinePending) {
                    this.shinePending = false;
                    this.shineStart = nowTime + 500L;
                    this.view.postInvalidateDelayed(500L);
                }

                long shineStart = this.shineStart;
                if (shineStart != 0L && nowTime >= shineStart) {
                    float progress = (float) (nowTime - shineStart) / 600.0F;
                    if (progress >= 1.0F) {
                        this.shineStart = 0L;
                    } else {
                        Rect iconBounds = curIcon.getBounds();
                        canvas.save();
                        canvas.translate(iconBounds.right - AndroidUtilities.dp(48.0F), iconBounds.top);
                        canvas.clipPath(sparklePath);
                        canvas.rotate(45.0F);
                        float shineWidth = AndroidUtilities.dp(10.0F);
                        float diagonal = (float) AndroidUtilities.dp(48.0F) * (float) Math.sqrt(2.0D);
                        // The band moves from -10dp to (20 + 67.9) - 10 ≈ 77.9dp along the rotated
                        // axis, so it enters and leaves the 48dp square diagonally.
                        canvas.translate((shineWidth * 2.0F + diagonal) * progress - shineWidth, 0.0F);
                        canvas.drawRect(-shineWidth, -AndroidUtilities.dp(48.0F), shineWidth, AndroidUtilities.dp(48.0F), this.shinePaint);
                        canvas.restore();
                        this.view.postInvalidateOnAnimation();
                    }
                }
            } else {
                // Re-arms the shine, so the next completed reveal plays it again.
                this.shinePending = true;
                this.shineStart = 0L;
            }
            canvas.restore();
        }

        // The indicator fades out while pressed. The clock below is drawn only for a debit whose
        // reveal is still below 1.
        float indicatorTarget = this.pressed ? 0.0F : 1.0F;
        float indicator = this.indicatorAnim.animateTo(false, indicatorTarget);
        if (this.debit && !this.pressed && revealProgress < 1.0F && indicator > 0.0F) {
            // pending clock: the long hand turns every 2 s, the short one every 24 s
            int alpha = Math.round((1.0F - revealProgress) * indicator * 255.0F);
            this.indicatorPaint.setAlpha(alpha);
            float clockX = this.cardRect.right - AndroidUtilities.dpf(15.5F);
            float clockY = AndroidUtilities.dpf(15.5F) + this.cardRect.top;
            canvas.drawCircle(clockX, clockY, AndroidUtilities.dpf(5.0F), this.indicatorPaint);
            // spinElapsed 500ms puts the long hand at 90° and the short hand at 7.5°. The second
            // rotate is relative, so the short hand ends up at its own absolute angle.
            long spinElapsed = SystemClock.elapsedRealtime() - this.spinStart;
            float longHand = spinElapsed % 2000L / 2000.0F * 360.0F;
            float shortHand = 360.0F * (spinElapsed % 24000L / 24000.0F);
            canvas.save();
            canvas.rotate(longHand, clockX, clockY);
            canvas.drawLine(clockX, clockY, clockX, clockY - AndroidUtilities.dpf(4.0F), this.indicatorPaint);
            canvas.rotate(shortHand - longHand, clockX, clockY);
            canvas.drawLine(clockX, clockY, AndroidUtilities.dpf(2.5F) + clockX, clockY, this.indicatorPaint);
            canvas.restore();
            this.view.postInvalidateOnAnimation();
        }

        // The comment sits at 143dp, just below the 140dp card box. It is drawn as text unless it
        // is encrypted or still preparing and commentForced is off. In that case the glyph
        // drawables are drawn instead, re-tinted every frame so they follow the theme's text
        // color.
        if (this.commentText != null) {
            int textColor = Theme.getColor(Theme.keyText, this.themeProvider);

            TLRPC.TL_messageActionGramTransfer transfer = this.transfer;
            if (!transfer.comment_encrypted && !transfer.comment_encrypted_preparing || this.commentForced) {
                this.commentText.draw(((float) AndroidUtilities.dp(206.0F) - this.commentText.getWidth()) / 2.0F,
                        AndroidUtilities.dp(143.0F), 1.0F, textColor, canvas);
            } else {
                canvas.save();
                canvas.translate(((float) AndroidUtilities.dp(206.0F) - this.commentText.getWidth()) / 2.0F,
                        AndroidUtilities.dp(143.0F));
                ArrayList glyphs = this.glyphs;
                int count = glyphs.size();
                for (int i = 0; i < count; i++) {
                    GlyphDrawable glyph = (GlyphDrawable) glyphs.get(i);
                    glyph.setTint(textColor);
                    glyph.draw(canvas);
                }
                canvas.restore();
            }
        }

        // Pops the save at the top of drawCard, which removed the press transform.
        canvas.restore();
    }

    /**
     * Creates the ring at most once and reuses it across binds. Its stroke is 2dp, and it is given
     * this card's ringPath, which drawCard rebuilds each frame before the ring draws.
     */
    public final void ensureRing() {
        if (this.ring != null) {
            return;
        }

        this.ring = new RingProgressView(this, this.themeProvider);
        int accentDark = Theme.multAlpha(0.125F, -11807239);
        int accentVeryDark = Theme.multAlpha(0.75F, -11807239);
        this.ring.setColors(
                4969977,
                accentDark,
                4969977,
                accentVeryDark
        );

        this.ring.strokePaint.setStrokeWidth(AndroidUtilities.dpf(2.0F));
        ProgressRing ring = this.ring;
        ring.thickness = 2.0F;
        ring.ringPath = this.ringPath;
        ring.clockwise = true;
    }

    /**
     * Does nothing unless a loop is running. Listeners are removed before cancel() so cancelling
     * triggers no end callbacks. After that the reveal jumps to 1, wobble and particles are
     * cleared, and the pending action is both cancelled and dropped.
     */
    public final void stopLoop() {
        ValueAnimator a = this.loopAnimator;
        if (a != null) {
            this.loopAnimator = null;
            a.removeAllListeners();
            a.cancel();

            AnimatedFloat revealAnim = this.revealAnim;
            if (revealAnim.settled) {
                this.shinePending = false;
                this.shineStart = 0L;
            }

            revealAnim.animateTo(true, 1.0F);
            this.wobble = 0.0F;
            this.emitter.particles.clear();
            PendingAction pending = this.pendingRunnable;
            this.pendingRunnable = null;
            this.view.invalidate();

            if (pending != null) {
                AndroidUtilities.cancelRunOnUIThread(pending);
            }
        }
    }

    /**
     * Returns the angle for the overlay in radians. It has a side effect: it stores the current
     * time in lastFrame, so every call uses up the elapsed time, and a call made just after
     * lastFrame was reset to 0 only records that time.
     */
    public final float computeAngle() {
        long now = SystemClock.uptimeMillis();
        long lastFrame = this.lastFrame;

        if (lastFrame != 0L) {
            float dt = Math.min(0.1F, (float) (now - lastFrame) / 1000.0F);
            float targetVelocity = this.processing ? 1.7883515F : 0.0F;
            // spin velocity eases toward the target, the angle integrates it
            float spinDecay = (float) Math.exp(-dt / 0.2F);
            // The angle moves at the target speed and also adds the integral of the excess
            // velocity as it decays with a 0.2s time constant. With dt 0.1, v 0 and target 1.788,
            // the decay is 0.6065 and the angle gains 0.1788 - 0.3935 × 0.3577 ≈ 0.038 rad.
            float angle = dt * targetVelocity + this.spinAngle;
            float velocity = this.spinVelocity;
            this.spinAngle = ((1.0F - spinDecay) * ((velocity - targetVelocity) * 0.2F) + angle) % 6.2831855F;
            this.spinVelocity = Interpolators.interpolate(velocity, targetVelocity, spinDecay, targetVelocity);
            // the wobble impulse decays and adds its remaining travel to the angle
            float wobbleDecay = (float) Math.exp(-dt / 0.75F);
            // The wobble works the same way with a 0.75s time constant, adding (1 - decay) × 0.75
            // × wobble to the angle. Once it drops below 0.001 it snaps to 0, so updateOverlay no
            // longer treats it as motion.
            float wobble = this.wobble;
            this.spinAngle = ((1.0F - wobbleDecay) * (0.75F * wobble) + this.spinAngle) % 6.2831855F;
            this.wobble = wobble * wobbleDecay;
            if (this.wobble < 0.001F) {
                this.wobble = 0.0F;
            }
        }

        this.lastFrame = now;
        // A steady base drift of about 0.596 rad/s taken from uptime, wrapped to one turn, with
        // spinAngle added on top and then tiltX × 0.14 in the return.
        float time = (float) (now / 1000.0 * 0.5961171984672546 % 6.283185307179586) + this.spinAngle;

        return this.tiltHelper.tiltX * 0.14F + time;
    }

    /**
     * On a press the indicator target drops to 0. A release while processing resets spinStart, so
     * the clock hands start again from the top. The overlay is hidden for as long as the press
     * lasts.
     */
    public final void setPressed(boolean z) {
        if (z) {
            this.indicatorAnim.animateTo(true, 0.0f);
        } else if (this.pressed && this.processing) {
            this.spinStart = SystemClock.elapsedRealtime();
        }

        this.pressed = z;
        if (this.overlay != null) {
            this.overlay.setAlpha(z ? 0.0f : 1.0f);
        }

        this.view.invalidate();
    }

    /**
     * Ends a touch and returns the parent's right to intercept touch events. IEEEremainder gives
     * the shortest signed gap within ±π, so an anchor of 6.0 against a current 0.2 gives -0.483,
     * not 5.8. The 350ms animator plays that gap out while dragging is true, and cardScale heads
     * back to 1.
     */
    public final void release() {
        this.activePointer = -1;
        if (this.view.getParent() != null) {
            this.view.getParent().requestDisallowInterceptTouchEvent(false);
        }

        float anchor = this.computeAngle();
        float dAngle = (float) Math.IEEEremainder(this.anchorAngle - anchor, 6.283185307179586);
        float dTilt = (float) Math.IEEEremainder(this.anchorTilt - this.tiltHelper.tiltY * 0.14F, 6.283185307179586);
        this.dragging = true;
        this.touchAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.touchAnimator.setDuration(350L);
        this.touchAnimator.setInterpolator(BezierInterpolator.STANDARD);
        this.touchAnimator.addUpdateListener(new AngleUpdateListener(this, dAngle, dTilt, 4));
        this.touchAnimator.start();
        this.animateToAngle(1.0F);
    }

    /**
     * Returns the touch, scale and spin state to rest. The parent is only told to allow
     * interception again if a pointer was actually active. baseScale and resetSpring are left
     * alone here; bind clears them when forced.
     */
    public final void reset() {
        this.setPressed(false);
        this.indicatorAnim.animateTo(true, 1.0f);
        if (this.activePointer != -1 && this.view.getParent() != null) {
            this.view.getParent().requestDisallowInterceptTouchEvent(false);
        }

        this.activePointer = -1;
        if (this.touchAnimator != null) {
            this.touchAnimator.cancel();
            this.touchAnimator = null;
        }

        if (this.scaleSpring != null) {
            this.scaleSpring.d();
            this.scaleSpring = null;
        }

        this.dragging = false;
        this.cardScale = 1.0F;
        this.anchorTilt = 0.0F;
        this.lastFrame = 0L;
        this.wobble = 0.0F;
        this.spinVelocity = 0.0F;
        this.spinAngle = 0.0F;
        this.emitter.particles.clear();
        if (this.overlay != null) {
            this.overlay.setScaleX(1.0F);
            this.overlay.setScaleY(1.0F);
        }
    }

    /**
     * Stops offsetSpring and removes the press offset. The parent is invalidated as well as the
     * row.
     */
    public final void clearBounce() {
        if (this.offsetSpring != null) {
            this.offsetSpring.d();
            this.offsetSpring = null;
        }

        this.pressProgress = 0.0F;
        this.view.invalidate();
        if (this.view.getParent() instanceof View) {
            ((View) this.view.getParent()).invalidate();
        }
    }

    /**
     * state only matters for debits: 1 means processing and 2 means highlighted, and any other
     * value means neither. force clears all animation state first. When a debit moves from
     * processing to 0, it gets a bounce, a wobble of 18 and a particle burst.
     */
    public final void bind(boolean isDebit, TLRPC.TL_messageActionGramTransfer t, String contactName, int state, boolean force, boolean instant) {
        TransactionRow view = this.view;
        if (force) {
            this.stopLoop();
            this.shinePending = false;
            this.shineStart = 0L;
            this.processing = false;
            this.reset();
            q1.f_2 resetSpring = this.resetSpring;
            if (resetSpring != null) {
                resetSpring.d();
                this.resetSpring = null;
            }

            this.baseScale = 1.0F;
            view.invalidate();
            if (view.getParent() instanceof View) {
                ((View) view.getParent()).invalidate();
            }

            this.clearBounce();
            this.diamondAngle = 0.0F;
            this.sweepStart = 0L;
            this.diamond.stop();
            this.diamondSpinning = false;
        }

        this.debit = isDebit;
        this.transfer = t;
        boolean instantReveal;
        // Only a credit can skip the reveal. The reveal is then set to 0 and the badge stays
        // hidden until a later bind changes this.
        if (!isDebit && instant) {
            instantReveal = true;
        } else {
            instantReveal = false;
        }

        this.instantAnimate = instantReveal;
        AnimatedFloat revealAnim = this.revealAnim;
        if (instantReveal) {
            revealAnim.animateTo(true, 0.0F);
            this.shinePending = false;
            this.shineStart = 0L;
        } else if (force) {
            revealAnim.animateTo(true, 1.0F);
            this.shinePending = false;
            this.shineStart = 0L;
        }

        this.commentForced = false;
        boolean state2;
        if (isDebit && state == 2) {
            state2 = true;
        } else {
            state2 = false;
        }

        boolean processing;
        if (isDebit && state == 1) {
            processing = true;
        } else {
            processing = false;
        }

        if (this.processing && isDebit && state == 0) {
            this.animateBounce();
            // Calling computeAngle first integrates the time up to now and refreshes lastFrame, so
            // the wobble of 18 only decays from this moment on.
            this.computeAngle();
            this.wobble = 18.0F;
            this.emitter.spawnBurst(0.0F, 0.0F);
            view.invalidate();
        }

        if (processing) {
            if (!this.processing) {
                this.spinStart = SystemClock.elapsedRealtime();
            }

            revealAnim.animateTo(true, 0.0F);
            this.shinePending = false;
            this.shineStart = 0L;
        } else if (state2) {
            revealAnim.animateTo(true, 1.0F);
            this.shinePending = false;
            this.shineStart = 0L;
        }

        // updateSweep runs before processing changes, so the angle built up in a run that is
        // ending is kept. A new sweepStart of 0 then freezes diamondAngle.
        this.updateSweep();
        this.processing = processing;
        this.sweepStart = processing ? SystemClock.elapsedRealtime() : 0L;
        // On entering processing, a ring that was running or finished gets startTime and endTime
        // set to -1. Outside processing, an idle ring that has no ringStart is started right away.
        if (processing) {
            this.ensureRing();
            ProgressRing ring = this.ring;
            ring.startedAt = Math.max(0L, 0L);
            if (this.ring.isRunning() || this.ring.isFinished()) {
                ProgressRing restarted = this.ring;
                restarted.startTime = -1L;
                restarted.endTime = -1L;
            }

            view.invalidate();
        } else {
            ProgressRing ring = this.ring;
            if (ring != null && this.ringStart == 0L && !ring.isRunning() && !this.ring.isFinished()) {
                this.ring.start();
                view.invalidate();
            }
        }

        int nextColor;
        if (state2) {
            nextColor = Theme.getColor(Theme.keyAccent, this.themeProvider);
        } else if (isDebit) {
            nextColor = -15352320;
        } else {
            nextColor = -11814402;
        }

        this.highlighted = state2;
        int toColor = this.toColor;
        // A toColor of 0 marks the first bind, which sets the color with no transition. Later
        // binds only animate when the color changes, starting from currentColor, so a transition
        // cut short does not jump.
        if (toColor == 0) {
            this.currentColor = nextColor;
            this.toColor = nextColor;
            this.fromColor = nextColor;
        } else if (nextColor != toColor) {
            this.fromColor = this.currentColor;
            this.toColor = nextColor;
            this.colorAnim.animateTo(true, 0.0F);
            view.invalidate();
        }

        String label;
        if (state2) {
            label = LocaleController.getString(2131742912, null);
        } else if (isDebit) {
            label = LocaleController.getString(2131742910, null);
        } else {
            label = LocaleController.getString(2131742911, null);
        }

        AnimatedLabel iconLabel = this.transferIcon;
        // The label animates its change only while processing and is set directly otherwise.
        if (processing) {
            iconLabel.updateText(10, label, true);
        } else {
            iconLabel.setText(10, label);
        }

        SpannableStringBuilder sign = WalletAccount.withScale(WalletAccount.formatGrams(Math.abs(t.amount), false), 0.75f);
        RelativeSizeSpan[] sizeSpans = sign.getSpans(0, sign.length(), RelativeSizeSpan.class);
        // The size spans added by withScale are stripped, and a single 0.75 span is applied again
        // after the sign is inserted. A debit of 12.5 becomes "–12.5" with ".5" smaller. Flag 33
        // is SPAN_EXCLUSIVE_EXCLUSIVE.
        for (RelativeSizeSpan dot : sizeSpans) {
            sign.removeSpan(dot);
        }

        sign.insert(0, isDebit ? "\u2013" : "+");
        String valueStr = sign.toString();
        int fractionStart = valueStr.indexOf('.');
        if (fractionStart >= 0) {
            sign.setSpan(new RelativeSizeSpan(0.75f), fractionStart, sign.length(), 33);
        }

        // marks the number so the surrounding label text can be styled separately
        Object numberMarker = new Object();
        // After withLabel wraps the number, the marker's start and end show where the number ended
        // up. Only the label text before and after it gets styleSpan, and CharacterStyle.wrap lets
        // that one style be applied twice.
        sign.setSpan(numberMarker, 0, sign.length(), 33);
        SpannableStringBuilder labeled = WalletAccount.withLabel("Grams", sign, 2131749507);
        SpannableStringBuilder format = new SpannableStringBuilder(labeled);
        int start = format.getSpanStart(numberMarker);
        int end = format.getSpanEnd(numberMarker);
        format.removeSpan(numberMarker);
        ThemedTextStyle labelStyle = this.styleSpan;
        if (start > 0) {
            format.setSpan(CharacterStyle.wrap(labelStyle), 0, start, 33);
        }

        if (end >= 0 && end < format.length()) {
            format.setSpan(CharacterStyle.wrap(labelStyle), end, format.length(), 33);
        }

        // The address is upper-cased with Locale.US, so the result does not depend on the device
        // language. It is then normalized, formatted into groups, and set in a monospace font over
        // at most two lines within 206 - 24 = 182dp.
        Typeface amountTypeface = AndroidUtilities.getTypeface();
        this.amountText = new StaticTextLayout(format, 16.0f, amountTypeface);
        String fullAddressString = t.peer_address;
        Locale locale = Locale.US;
        String formattedAddress = WalletHomeFragment.formatCardNumber(AddressFormat.normalize(fullAddressString.toUpperCase(locale)));
        Typeface monoTypeface = AndroidUtilities.getTypeface("fonts/rmono.ttf");
        StaticTextLayout addressTextLayout = new StaticTextLayout("", 9.3f, monoTypeface);
        addressTextLayout.setMaxLines(2);
        addressTextLayout.setWidth(AndroidUtilities.dp(206.0F) - AndroidUtilities.dp(24.0F));
        this.addressText = addressTextLayout;
        addressTextLayout.setText(formattedAddress);
        if (TextUtils.isEmpty(contactName)) {
            this.nameText = null;
        } else {
            // Style 1 is Typeface.BOLD. The name is cut with an ellipsis at the end to the same
            // 182dp width as the address.
            Typeface nameTypeface = Typeface.create(AndroidUtilities.getTypeface("fonts/rmono.ttf"), 1);
            this.nameText = new StaticTextLayout("", 10.0f, nameTypeface);
            CharSequence nameEllipsize = TextUtils.ellipsize(
                    AndroidUtilities.normalizeName(contactName.toUpperCase(locale)),
                    this.nameText.paint,
                    AndroidUtilities.dp(206.0F) - AndroidUtilities.dp(24.0F),
                    TextUtils.TruncateAt.END
            );
            this.nameText.setText(nameEllipsize);
        }

        // The current glyphs go back onto the stack so buildGlyphs can reuse them. This happens
        // before the empty-comment return, so a card without a comment keeps no glyphs.
        Stack glyphStash = this.glyphStash;
        ArrayList glyphs = this.glyphs;
        glyphStash.addAll(glyphs);
        glyphs.clear();
        if (TextUtils.isEmpty(t.comment)) {
            this.commentText = null;
            return;
        }

        StaticTextLayout comment = new StaticTextLayout("", 12.0f, null);
        comment.setMaxLines(Integer.MAX_VALUE);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
        comment.reset();
        comment.setWidth(AndroidUtilities.dp(184.0F));
        this.commentText = comment;
        // commentForced was set to false at the top of bind, so from here only the two encryption
        // flags decide between real text and placeholders.
        if (!t.comment_encrypted && !t.comment_encrypted_preparing || this.commentForced) {
            comment.setText(org.telegram.messenger.Emoji.replaceEmoji(t.comment, comment.paint.getFontMetricsInt(), false, null, 0));
            return;
        }

        // encrypted comments are shown as a row of placeholder glyphs
        StringBuilder placeholder = new StringBuilder(25);
        // Twenty-five placeholder characters, with bit 8 set on the span style, are laid out
        // within 184dp. The drawables built from that layout replace the text when drawCard draws.
        for (int i = 0; i < 25; i++) {
            placeholder.append("a");
        }

        String stars = placeholder.toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stars);
        TextSpanStyle textSpanStyle = new TextSpanStyle(0);
        textSpanStyle.flags |= 1 << 8;
        spannableStringBuilder.setSpan(
                new StyledSpan(textSpanStyle, 0),
                0,
                spannableStringBuilder.length(),
                33
        );
        this.commentText.setText(spannableStringBuilder);
        // setRevealed is called again with the current flag so the new glyphs pick up the existing
        // reveal state.
        GlyphDrawable.buildGlyphs(view, this.commentText.layout, glyphStash, glyphs);
        this.setRevealed(this.revealed);
    }

    /**
     * Stores the flag and invalidates each glyph drawable, so they redraw with the new state.
     */
    public final void setRevealed(boolean revealed) {
        this.revealed = revealed;
        ArrayList glyphs = this.glyphs;
        int count = glyphs.size();
        for (int i = 0; i < count; i++) {
            ((GlyphDrawable) glyphs.get(i)).invalidateSelf();
        }
    }

    /**
     * Offset of the card inside the overlay's parent. drawCard adds it to the overlay translation
     * every frame.
     */
    public final void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    /**
     * Does nothing without an overlay. While idle, the anchors follow computeAngle and the tilt
     * every frame. During a touch or a drag they are not updated here. interact counts scales
     * above 1.001 only, so leftover spring values near 1 do not keep the overlay held.
     */
    public final void updateOverlay() {
        if (this.overlay == null) return;

        if (this.activePointer == -1 && !this.dragging) {
            this.anchorAngle = this.computeAngle();
            this.anchorTilt = this.tiltHelper.tiltY * 0.14F;
        }

        boolean interact = this.activePointer != -1 || this.dragging || this.cardScale > 1.001F;

        this.overlay.angle = this.anchorAngle;
        this.overlay.tilt = this.anchorTilt;
        this.overlay.animate = interact || this.processing || this.spinAngle != 0.0F || this.spinVelocity != 0.0F || this.wobble != 0.0F;
        this.overlay.hold = interact;
    }

    /**
     * Advances diamondAngle by 90° per second, so 1000ms adds 90. Moving sweepStart forward means
     * each call counts only the new time. Outside processing, or with sweepStart 0, the angle
     * stays fixed.
     */
    public final void updateSweep() {
        if (!this.processing || this.sweepStart == 0L) {
            return;
        }

        long now = SystemClock.elapsedRealtime();
        this.diamondAngle = ((now - this.sweepStart) * 360.0F / 4000.0F + this.diamondAngle) % 360.0F;
        this.sweepStart = now;
    }

    /**
     * Anchor values handed to the overlay, in radians: an angle from computeAngle and the tilt
     * scaled by 0.14.
     */
    public float anchorAngle;
    public float anchorTilt;
    public boolean dragging;
    public boolean pressed;
    public q1.f_2 scaleSpring;
    public ValueAnimator touchAnimator;
    public boolean diamondSpinning;
    public boolean shinePending;
    public long shineStart;
    public long spinStart;
    /**
     * In degrees, wrapped to 0..360, unlike spinAngle, which is in radians.
     */
    public float diamondAngle;
    public long sweepStart;
    /**
     * Badge color transition: the start color, the target color, and the last color drawn. A
     * toColor of 0 means nothing has been bound yet.
     */
    public int fromColor;
    public int toColor;
    public int currentColor;
    public q1.f_2 resetSpring;
    public q1.f_2 offsetSpring;
    public float pressProgress;
    public RingProgressView ring;
    public boolean revealed;
    public long ringStart;
    public boolean ringTriggered;
    public boolean debit;
    public boolean processing;
    public boolean instantAnimate;
    public ValueAnimator loopAnimator;
    public PendingAction pendingRunnable;
    public TLRPC.TL_messageActionGramTransfer transfer;
    public CardAvatarView overlay;
    public boolean commentForced;
    public boolean cancelled;
    public StaticTextLayout amountText;
    public boolean moved;
    public StaticTextLayout addressText;
    public float offsetX;
    public StaticTextLayout nameText;
    public float offsetY;
    public StaticTextLayout commentText;
    /**
     * Spin state in radians and radians per second, integrated by computeAngle. A lastFrame of 0
     * tells it there is no previous frame to measure from.
     */
    public float spinAngle;
    public boolean diamondActive;
    public float spinVelocity;
    public TransactionCell listCell;
    public float wobble;
    public long lastFrame;
    public float startX;
    public boolean highlighted;
    public float startY;
    /**
     * Glyph drawables for the encrypted comment and a stack of spare ones kept for reuse between
     * binds.
     */
    public final ArrayList glyphs;
    public final Stack glyphStash;
    public final RectF cardRect;
    public final RectF ringRect;
    public final Path ringPath;
    public final Path clipPath;
    public final ParticleEmitter emitter;
    public final Rect avatarBounds;
    /**
     * -1 means no pointer is tracked. cardScale rests at 1, and values from 1 to 3 raise the
     * diamond toward the card center.
     */
    public int activePointer;
    public float cardScale;
    public final Paint shinePaint;
    public final Paint indicatorPaint;
    public final Path sparklePath;
    public final Paint sweepPaint;
    public float baseScale;
    public int glowColor;
    public final ThemedTextStyle styleSpan;
    public int lastColor;
    public final NoOpNotificationListener noOpListener;
    public final TransactionRow view;
    public final ThemeResourcesProvider themeProvider;
    public final Drawable cardBackground;
    /**
     * One instance shared by every card in the process.
     */
    public final TiltSensorHelper tiltHelper;
    public final AnimatedIcon diamond;
    public final AnimatedFloat indicatorAnim;
    public final AnimatedFloat revealAnim;
    public final AnimatedFloat colorAnim;
    public final ViewBoundDrawable transferIcon;
    public final PressAnimator pressAnimator;
    public final AnimatedFloat glowAnim;

    /**
     * Most paints, paths and animated values are created once here and reused on every frame. bind
     * must run before drawCard shows any text or comment.
     */
    public WalletCardView2(TransactionRow row, ThemeResourcesProvider resourcesProvider) {
        this.glyphs = new ArrayList();
        this.glyphStash = new Stack();
        this.cardRect = new RectF();
        this.ringRect = new RectF();
        this.ringPath = new Path();
        this.clipPath = new Path();
        this.emitter = new ParticleEmitter();
        this.avatarBounds = new Rect();
        this.activePointer = -1;
        this.cardScale = 1.0F;
        this.shinePaint = new Paint(1);
        this.indicatorPaint = new Paint(1);
        this.sparklePath = new Path();
        this.sweepPaint = new Paint(1);
        this.baseScale = 1.0F;
        new Matrix();
        this.glowColor = -10624001;
        this.styleSpan = new ThemedTextStyle(this, 4);
        this.lastColor = -1;
        new Paint(1);
        new Paint(1);
        this.noOpListener = new NoOpNotificationListener();
        this.view = row;
        this.themeProvider = resourcesProvider;
        // mutate() gives this card its own drawable state, separate from other drawables loaded
        // from the same resource.
        this.cardBackground = row.getResources().getDrawable(R.drawable.wallet_action_card_gradient).mutate();
        Context ctx = row.getContext();
        // The shared tilt helper is built lazily from the application context, not the row's own
        // context, because it outlives any single row.
        if (TiltSensorHelper.shared == null) {
            TiltSensorHelper.shared = new TiltSensorHelper(ctx.getApplicationContext());
        }

        this.tiltHelper = TiltSensorHelper.shared;
        this.diamond = new AnimatedIcon(R.raw.wallet_diamond_white, AndroidUtilities.dp(42.0F), AndroidUtilities.dp(42.0F), false, null);
        this.diamond.attachTo(row);
        // Loop count 0 applies to the diamond icon. drawCard restarts it with setPlaying whenever
        // it becomes visible again.
        this.diamond.setLoopCount(0);
        row.addOnAttachStateChangeListener(new AttachStateListener(2, this, row));
        this.indicatorPaint.setColor(-10033409);
        this.indicatorPaint.setStyle(Paint.Style.STROKE);
        this.indicatorPaint.setStrokeWidth(AndroidUtilities.dpf(1.0F));
        this.indicatorAnim = new AnimatedFloat(1.0F, new CallbackRunnable(row, 6), 0L, 180L, BezierInterpolator.STANDARD);
        this.revealAnim = new AnimatedFloat(new CallbackRunnable(row, 6), 320L, BezierInterpolator.STANDARD, 0);
        this.colorAnim = new AnimatedFloat(new CallbackRunnable(row, 6), 320L, BezierInterpolator.STANDARD, 0);
        this.transferIcon = new ViewBoundDrawable(row, row);
        this.transferIcon.iconColor = -1;
        AnimatedLabel.configure(this.sparklePath, 1.0F, false);
        this.sweepPaint.setStyle(Paint.Style.STROKE);
        this.sweepPaint.setStrokeWidth(AndroidUtilities.dpf(4.0F));
        this.sweepPaint.setPathEffect(new CornerPathEffect((float) AndroidUtilities.dp(2.33F)));
        // Three-stop gradients, defined by the middle stop at 0.5: one across the 48dp badge for
        // the outline stroke, and one across the 20dp shine band, which matches the ±10dp rect
        // drawCard fills.
        this.sweepPaint.setShader(new LinearGradient(0.0F, 0.0F, (float) AndroidUtilities.dp(48.0F), (float) AndroidUtilities.dp(48.0F), new int[]{16777215, Theme.multAlpha(0.35F, -1), 16777215}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
        this.shinePaint.setShader(new LinearGradient(-((float) AndroidUtilities.dp(10.0F)), 0.0F, (float) AndroidUtilities.dp(10.0F), 0.0F, new int[]{16777215, -2130706433, 16777215}, new float[]{0.0F, 0.5F, 1.0F}, Shader.TileMode.CLAMP));
        this.pressAnimator = new PressAnimator(row);
        this.pressAnimator.listener = new PressCallback(this, 0);
        this.glowAnim = new AnimatedFloat(1.0F, new CallbackRunnable(row, 6), 0L, 400L, BezierInterpolator.STANDARD);
    }
}
