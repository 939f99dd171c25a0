/*
 * Drives one animation frame of a wallet card sticker scene and reposts itself until nothing is
 * moving. Each run computes a clamped frame delta. On an item's first frame it restores the
 * sticker's placement from saved JSON or card data. It then steps each item's animators and
 * handles flying-in (state 1), flying-to-slot (state 4) and shrinking-away (state 5) items. Next
 * it picks and places the highlight pulse and tooltips, steps particles, ripples, dimming, shake
 * and impact springs, and maps the impact onto the card's tilt. Every pass ORs into keepAlive,
 * which together with ripples and busy decides the repost.
 */
package org.telegram.ui.Wallet;

import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

import animation.Interpolators;
import app.media.ScanResultHolder;
import org.json.JSONObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.Cells.CellAnimator;
import org.telegram.ui.Components.StickerDrawable;
import projection.CardProjection;

/**
 * Runnable posted with postOnAnimation; run reposts this same instance, so one object serves every
 * frame of a loop.
 */
public final class StickerAnimator implements Runnable {

    public final WalletScene scene;

    public StickerAnimator(WalletScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // Returning here also skips the repost, so the loop stops; lastFrameTime is kept, so a
        // later run gets the 32 ms cap as its delta.
        if (scene.paused || !scene.isAttachedToWindow()) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        // The first frame after a stop uses 1/60 s; otherwise the real gap is capped at 32 ms, so
        // a 250 ms stall advances animations by only 0.032 s instead of jumping.
        float dt = scene.lastFrameTime == 0L
                ? 1f / 60f
                : Math.min(0.032f, (now - scene.lastFrameTime) / 1000f);
        // Stored before the readiness check; a not-ready return does not repost, so the loop ends
        // there until run is posted again.
        scene.lastFrameTime = now;
        if (!scene.isReady()) {
            return;
        }

        // Set true by any step that still needs another frame; it decides the repost at the end.
        boolean keepAlive = false;

        for (TransferItem i : scene.items.values()) {
            TransferItem item = i;
            boolean started = item.started;

            AnimatedFloat xAnim = item.xAnim;
            AnimatedFloat yAnim = item.yAnim;
            AnimatedFloat scaleAnim = item.scaleAnim;
            AnimatedFloat bounceScale = item.bounceScale;
            AnimatedFloat rotAnim = item.rotAnim;
            AnimatedFloat blurAnim = item.blurAnim;
            AnimatedFloat fadeAnim = item.fadeAnim;
            String key = item.key;
            ImageReceiver imageReceiver = item.imageReceiver;

            // One-time restore on an item's first frame. Saved JSON under the item key is read
            // only when the scene is not read-only.
            if (!started) {
                item.started = true;
                String rawData = scene.readOnly
                        ? null
                        : scene.prefs.getString(key, null);

                // With card data, placement comes from the card's sticker coordinates and the JSON
                // contributes only the flip flag "q"; a parse failure leaves flipped false.
                if (scene.cardData != null) {
                    TL_wallet.cardSticker sticker = scene.findCardSticker(key);
                    if (sticker != null) {
                        boolean flipped = false;

                        if (rawData != null) {
                            try {
                                JSONObject json = new JSONObject(rawData);
                                flipped = json.optBoolean("q");
                            } catch (Exception ignored) {
                            }
                        }

                        scene.placeSticker(item, sticker.coordinates, flipped);
                    }
                } else if (rawData != null) {
                    try {
                        JSONObject json = new JSONObject(rawData);
                        double scale = json.optDouble("s", 1d);
                        scaleAnim.setValue((float) scale);
                        rotAnim.setValue((float) json.optDouble("r", 0d));
                        item.flipped = json.optBoolean("q");

                        float x = ((float) json.getDouble("x")) * scene.scaleW;
                        float y = ((float) json.getDouble("y")) * scene.scaleH;
                        float visibleScale = scaleAnim.target;

                        xAnim.setValue(x);
                        yAnim.setValue(y);
                        scaleAnim.setValue(visibleScale);

                        // State 2 marks a settled sticker; stateSeq and orderSeq take increasing
                        // counter values, and an existing nonzero orderSeq is kept.
                        item.state = 2;
                        item.stateSeq = ++scene.stateCounter;
                        fadeAnim.setValue(1f);

                        if (item.orderSeq == 0L) {
                            item.orderSeq = ++scene.orderCounter;
                        }

                        // When this key is the selected key, focus moves to it at once at full
                        // focusAlpha rather than fading in.
                        if (key.equals(scene.selectedKey)) {
                            scene.focusedItem = item;
                            scene.lastFocused = item;
                            scene.focusAlpha = 1f;
                            scene.invalidateLayout();
                        }
                    } catch (Exception ignored) {
                    }
                }
            }

            // Expiry is checked again after the state handling below, where an expired item is
            // marked active.
            if (item.isExpired()) {
                item.reset();
            }

            // Each step reports whether that animator is still moving; any true keeps the frame
            // loop alive.
            for (AnimatedFloat animator : item.animators) {
                keepAlive |= animator.step(dt);
            }

            // State 1: the sticker flies toward its target, with distance measured from the
            // current position plus offsets to the target point.
            if (item.state == 1) {
                float dx = xAnim.value + item.offsetX.value;
                float dy = yAnim.value + item.offsetY.value;

                float distance = Utilities.distance(dx, dy, xAnim.target, yAnim.target);

                // The ripple fires once per flight, within 24 dp and once blur drops under 0.36;
                // hitNearby blocks repeats.
                if (!item.hitNearby && blurAnim.value < 0.36f && distance < AndroidUtilities.dp(24f)) {
                    item.hitNearby = true;
                    Ripple ripple = new Ripple();
                    ripple.x = xAnim.target;
                    ripple.y = yAnim.target;
                    scene.ripples.add(ripple);
                }

                // The tighter threshold of 12 dp and blur under 0.22 triggers the impact: the
                // ripple pulse runs from 1 to 0, the card spring gets a kick, and big stickers
                // also burst into particles.
                if (!item.hitClose && blurAnim.value < 0.22f && distance < AndroidUtilities.dp(12f)) {
                    item.hitClose = true;

                    AnimatedFloat ripplePulse = item.ripplePulse;
                    ripplePulse.setValue(1f);
                    ripplePulse.target = 0f;

                    scene.impactSpring.stiffness = item.big ? 420f : 260f;
                    scene.impactSpring.damping = item.big ? 0.38f : 0.85f;
                    scene.impactSpring.velocity -= item.big ? 0.75f : 0.28f;

                    float force = item.big ? 3.4f : 1.4f;

                    // The kick follows where the sticker lands relative to the card centre: a
                    // target at 0.75 of scaleW gives (0.75-0.5)*2 = 0.5, and times force 3.4 that
                    // adds 1.7 to the impactX velocity; dead centre adds nothing.
                    scene.impactX.velocity += (xAnim.target / scene.scaleW - 0.5f) * 2f * force;
                    scene.impactY.velocity += (yAnim.target / scene.scaleH - 0.5f) * 2f * force;

                    if (item.big) {
                        Random random = new Random();
                        int count = 14;

                        // 14 particles are spread evenly around a circle in steps of 2π/14 with up
                        // to 0.35 rad of jitter. Speed is 265–445 dp/s, size 0.8–1.9 dp and life
                        // 0.7–1.05 s.
                        for (int p = 0; p < count; p++) {
                            Particle particle = new Particle();
                            float angle = (float) (p / (float) count * Math.PI * 2f)
                                    + random.nextFloat() * 0.35f;
                            float speed = AndroidUtilities.dp(265f) + random.nextFloat() * AndroidUtilities.dp(180f);

                            particle.x = xAnim.target;
                            particle.y = yAnim.target;
                            particle.vx = (float) Math.cos(angle) * speed;
                            particle.vy = (float) Math.sin(angle) * speed;
                            particle.size = AndroidUtilities.dp(0.8f) + random.nextFloat() * AndroidUtilities.dp(1.1f);
                            particle.life = 0.7f + random.nextFloat() * 0.35f;
                            particle.angle = random.nextFloat() * 360f;

                            scene.particles.add(particle);
                        }
                    }

                    // An item waiting under pendingKey is activated on impact, and the pending key
                    // is cleared so this happens only once.
                    if (key.equals(scene.pendingKey)) {
                        scene.activate(item, false);
                        scene.pendingKey = null;
                    }
                }

                // Once tailAnim falls under 0.3, a single bounce kick and haptic feedback are
                // given; pulsed latches it.
                if (!item.pulsed && item.tailAnim.value < 0.3f) {
                    item.pulsed = true;
                    bounceScale.velocity -= 1.4f;
                    scene.performHapticFeedback(3);
                }

                float scaleDelta = Math.abs(bounceScale.value - 1f);

                // Settles to state 2 only after the bounce, once within 0.5 of the target with the
                // bounce scale within 0.004 of 1 and nearly still; the position then snaps exactly
                // to the target.
                if (item.pulsed && distance < 0.5f
                        && scaleDelta < 0.004f
                        && Math.abs(bounceScale.velocity) < 0.02f) {
                    item.state = 2;
                    xAnim.setValue(xAnim.target);
                    yAnim.setValue(yAnim.target);
                }

                // State 1 always requests another frame, whatever the animators returned.
                keepAlive = true;
            } else if (item.state == 4) {
                // State 4 flies the sticker from its start pose into its grid view's rectangle
                // over animDuration. t is advanced toward 1 and eased as 1-(1-t)^2, so t 0.5 gives
                // 0.75.
                float duration = item.animDuration;
                float t = item.animT;
                t = CellAnimator.approach(dt, duration, t, 1f);
                item.animT = t;

                float inverse = 1f - t;
                float eased = 1f - inverse * inverse;

                ScalableNftView view = scene.viewFor(item);

                // tapStrength is clamped to 1 from t 0.5 on, so the grid view's scale stops
                // changing after the first half of the flight.
                float tapStrength = Utilities.clamp01(t / 0.5f);

                float scaleNow = view != null
                        ? AndroidUtilities.lerp(item.startScaleFactor, 1f,
                                Interpolators.easeCubic(tapStrength, 2f, 3f, tapStrength * tapStrength))
                        : 1f;

                if (view != null) {
                    view.setScaleX(scaleNow);
                    view.setScaleY(scaleNow);
                }

                RectF targetRect = scene.rectFor(item);

                // Without a target rectangle the sticker only shrinks from startScale to 0.
                if (targetRect == null) {
                    bounceScale.setValue((1f - eased) * item.startScale);
                } else {
                    float hump = (float) Math.sin(eased * Math.PI);
                    float targetX = targetRect.centerX();
                    float targetY = targetRect.centerY();
                    float distance = Utilities.distance(targetX, targetY, item.startX, item.startY);
                    // Arc height is 28% of the travel distance, capped at 90 dp. lift =
                    // 2·eased·(1-eased)·land peaks at half of land when eased is 0.5, so 200
                    // travel gives land 56 and peak lift 28 below the cap.
                    float land = Math.min(AndroidUtilities.dp(90f), distance * 0.28f);
                    float lift = (1f - eased) * 2f * eased * land;

                    xAnim.setValue(AndroidUtilities.lerp(item.startX, targetX, eased));
                    yAnim.setValue(AndroidUtilities.lerp(item.startY, targetY, eased) - lift);

                    // The end scale is derived so the sticker matches the target rectangle's
                    // width, dividing out the view's current scale and the scene scale.
                    float selectedScale = targetRect.width() / scaleNow;
                    float visibleScale = scene.sizeOf(item) * selectedScale / scene.scale();
                    float merged = AndroidUtilities.lerp(item.startScale, visibleScale, eased);
                    float targetWorldScale = Interpolators.scaleByArc(hump, 0.05f, 1f, merged);

                    bounceScale.setValue(AndroidUtilities.lerp(1f, scaleNow, eased) * targetWorldScale);
                    // Blur follows the sine hump, reaching 0.8 mid-flight. Fade stays 1 until
                    // eased 0.35 and reaches 0 at eased 0.75.
                    blurAnim.setValue(hump * 0.8f);
                    rotAnim.setValue(WalletScene.wrap(-item.startAngle) * eased + item.startAngle);
                    fadeAnim.setValue(Utilities.clamp01(1f - (eased - 0.35f) / 0.4f));
                }

                // On finishing, the sticker is removed and the grid view presses to 0.955 over 70
                // ms before DelayedViewAnimator runs as the end action.
                if (t >= 1f) {
                    scene.removeSticker(item);

                    if (view != null) {
                        view.animate()
                                .scaleX(0.955f)
                                .scaleY(0.955f)
                                .setDuration(70L)
                                .setInterpolator(null)
                                .withEndAction(new DelayedViewAnimator(view, 1))
                                .start();
                    }
                }

                keepAlive = true;
            } else if (item.state == 5) {
                // State 5: the sticker is removed once its bounce scale is under 0.03; frames keep
                // running until then.
                if (bounceScale.value < 0.03f) {
                    scene.removeSticker(item);
                }

                keepAlive = true;
            }

            if (item.isExpired()) {
                item.active = true;
            } else if (item.state == 0) {
                item.active = false;
            }

            // For animated stickers, stickerPlayed latches once two frames have rendered. An
            // unlifted sticker under two frames is rewound and autoplay is turned off, unless it
            // is settled and still pending its first play.
            StickerDrawable drawable = imageReceiver.getAnimatedSticker();
            if (drawable != null && drawable.animated) {
                StickerDrawable current = imageReceiver.getAnimatedSticker();
                int frame = (current == null ? 0 : current.renderedFrames);

                if (frame >= 2) {
                    item.stickerPlayed = true;
                }

                boolean hold = item.stickerPending && !item.stickerPlayed && item.state == 2;

                if (item.lift.target == 0f && !hold && current != null && frame < 2) {
                    imageReceiver.resetStickerAnimation();
                    imageReceiver.stickerAutoPlay = false;
                    item.stickerPending = false;
                }

                keepAlive = true;
            }
        }

        AnimatedFloat pulseAnim = scene.frameAlpha;
        AnimatedFloat hintAnim = scene.highlightAlpha;
        ScalableNftView activeHighlight = null;

        // All hint and highlight handling is skipped in read-only mode.
        if (!scene.readOnly) {
            if (scene.hintEnabled) {
                TransferItem best = scene.highlighted;
                ScalableNftView bestView;

                // The current highlight is kept while it is idle (state 0), interactive and has a
                // visible view; otherwise a new one is searched for.
                if (best == null
                        || best.state != 0
                        || (bestView = scene.viewFor(best)) == null
                        || !scene.isVisibleView(bestView)
                        || !WalletScene.isInteractive(scene.highlighted)) {
                    // Pick the top-most, then left-most visible candidate
                    float bestTop = 0f;
                    float bestLeft = 0f;
                    best = null;

                    for (ScalableNftView view : scene.nftViews) {
                        TransferItem candidate = scene.items.get(view.nftItem.address);
                        if (candidate == null
                                || candidate.state != 0
                                || !WalletScene.isInteractive(candidate)
                                || !view.isAttachedToWindow()
                                || !scene.isVisibleView(view)) {
                            continue;
                        }

                        RectF rect = scene.rectFor(candidate);
                        if (rect == null) {
                            continue;
                        }

                        // Rows are compared with 1 unit of tolerance: a top of 100.5 against a
                        // best of 100 counts as the same row and wins only if further left, while
                        // a top of 98 wins outright.
                        if (best == null
                                || rect.top < bestTop - 1f
                                || (Math.abs(rect.top - bestTop) <= 1f && rect.left < bestLeft)) {
                            best = candidate;
                            bestTop = rect.top;
                            bestLeft = rect.left;
                        }
                    }
                }

                // Switching highlight drops the old pulse target and restarts the pulse timer.
                if (best != null && best != scene.highlighted) {
                    scene.highlighted = best;
                    scene.hintTarget = null;
                    scene.pulseTime = 0f;
                }
            }

            TransferItem highlighted = scene.highlighted;
            ScalableNftView highlightedView = highlighted == null ? null : scene.viewFor(highlighted);

            // The hint is active only for an idle, interactive highlight with a visible view while
            // the scene is neither locked nor busy.
            boolean highlightActive = scene.hintEnabled
                    && highlighted != null
                    && highlighted.state == 0
                    && WalletScene.isInteractive(highlighted)
                    && highlightedView != null
                    && scene.isVisibleView(highlightedView)
                    && !scene.locked
                    && !scene.busy;

            // forceHint keeps the pulse even when those checks fail. The pulse target is created
            // once per highlight at 60%/68% of scaleW/scaleH, and the item's flip is cleared.
            if (highlighted != null && (highlightActive || scene.forceHint)) {
                highlighted.reset();

                if (scene.hintTarget == null && highlighted.pulseSource != null) {
                    scene.hintTarget = scene.createPulse(
                            highlighted,
                            scene.scaleW * 0.6f,
                            scene.scaleH * 0.68f,
                            true
                    );
                    highlighted.flipped = false;
                }
            }

            hintAnim.target = highlightActive ? 1f : 0f;
            pulseAnim.target = (highlightActive || scene.forceHint)
                    && scene.hintTarget != null
                    && WalletScene.getPulseTarget(highlighted) != null
                    ? 1f
                    : 0f;

            keepAlive |= hintAnim.step(dt);
            keepAlive |= pulseAnim.step(dt);

            // Below 0.002 both hint animators count as gone; the pulse timer then resets, and the
            // pulse target is dropped unless hints are enabled or forced.
            boolean hasHint = hintAnim.value > 0.002f || pulseAnim.value > 0.002f;

            if (hasHint) {
                scene.pulseTime += dt;
            } else {
                scene.pulseTime = 0f;

                if (!scene.hintEnabled && !scene.forceHint) {
                    scene.hintTarget = null;
                }
            }

            // directions is sampled at pulseTime mod 2, a 2 s cycle. The strongest of its first
            // three values times the clamped hint alpha must reach 0.003 for the highlighted view
            // to become the active highlight.
            if (highlighted != null
                    && highlighted.state == 0
                    && highlighted.pulseMask != null
                    && hintAnim.value > 0.002f) {
                float[] pulseTargets = scene.directions(scene.pulseTime % 2f);
                float strength = Math.max(
                        pulseTargets[0],
                        Math.max(pulseTargets[1], pulseTargets[2])
                );

                if (Utilities.clamp01(hintAnim.value) * strength >= 0.003f) {
                    activeHighlight = highlightedView;
                } else {
                    activeHighlight = null;
                }
            } else {
                activeHighlight = null;
            }
            // At most one view has its content hidden at a time: the previous one goes back to
            // alpha 1 before the new one is set to 0, and alpha is written only when it differs.
            ScalableNftView previousHighlight = scene.lastHighlightView;

            if (previousHighlight != null && previousHighlight != activeHighlight) {
                View content = previousHighlight.contentLayout;
                if (content.getAlpha() != 1f) {
                    content.setAlpha(1f);
                }

                previousHighlight.invalidate();
            }

            scene.lastHighlightView = activeHighlight;

            if (activeHighlight != null) {
                View content = activeHighlight.contentLayout;
                if (content.getAlpha() != 0f) {
                    content.setAlpha(0f);
                }

                activeHighlight.invalidate();
            }

            // The tooltip follows the highlighted view only once the hint alpha passes 0.5.
            ScalableNftView textTarget = highlightActive && hintAnim.value > 0.5f
                    ? highlightedView
                    : null;
            RectF hintBounds = scene.bounds;

            // The label lets a closed hint leave this block early while the particle, dim and tilt
            // work below still runs.
            hintUpdate:
            if (scene.getParent() instanceof ViewGroup) {
                RectF hintRect = textTarget == null
                        ? null
                        : scene.rectFor(scene.highlighted);

                if (hintRect == null) {
                    scene.hintShown = false;
                    if (scene.hintView != null && scene.hintView.shown) {
                        scene.hintView.hide(true);
                    }
                } else {
                    // hintShown still true from the last frame while the view reports it is not
                    // shown is taken to mean the user closed it.
                    if (scene.hintView == null) {
                        scene.hintView = scene.createHint(2131743038, true);
                    } else if (scene.hintShown && !scene.hintView.shown) {
                        // The hint was closed, so it is not shown again
                        scene.hintShown = false;
                        scene.forceHint = false;
                        scene.hintEnabled = false;

                        if (scene.hintView.shown) {
                            scene.hintView.hide(true);
                        }

                        if (!scene.readOnly) {
                            AccountManager.getGlobalPreferences()
                                    .edit()
                                    .putBoolean("walletcardstickerhint", true)
                                    .apply();
                        }

                        scene.onHintFinished();
                        break hintUpdate;
                    }

                    // The tooltip is anchored at the rectangle's horizontal centre, 4 dp below its
                    // top.
                    WalletScene.placeHint(
                            scene.hintView,
                            hintRect.centerX(),
                            hintRect.top + AndroidUtilities.dp(4f)
                    );

                    if (!scene.hintView.shown) {
                        scene.hintView.show();
                    }

                    scene.hintShown = true;
                }

                // The second hint points at targetPath and needs forceHint, pulse alpha over 0.5,
                // an active role animation and canHint all at once.
                if (scene.forceHint
                        && pulseAnim.value > 0.5f
                        && scene.roleHandler != null
                        && scene.roleHandler.hasActiveAnimation()
                        && scene.canHint()) {
                    if (scene.targetHint == null) {
                        scene.targetHint = scene.createHint(2131743039, false);
                    }

                    scene.targetPath.computeBounds(hintBounds, true);

                    float[] point = scene.toScreen(hintBounds.centerX(), hintBounds.top);
                    float hintHeight = AndroidUtilities.dp(56f);
                    // Room is checked for a 56 dp hint plus a 2 dp gap above the target's screen
                    // point, against the action bar plus status bar height.
                    float availableTop = point[1] - AndroidUtilities.dp(2f) - hintHeight;

                    // Not enough room above the target, so the hint goes below it
                    if (availableTop < ActionBar.getCurrentActionBarHeight() + AndroidUtilities.statusBarHeight) {
                        float[] below = scene.toScreen(hintBounds.centerX(), hintBounds.bottom);

                        ScanResultHolder hint = scene.targetHint;
                        float centerX = below[0];
                        float top = below[1] + AndroidUtilities.dp(2f);

                        // When placed below, the position is set directly, 2 dp under the bottom
                        // of the path's bounds, instead of through placeHint.
                        WalletScene.setHintGravity(hint, 1);
                        hint.setPosition(0f, centerX - hint.getPaddingLeft());
                        hint.setTranslationY(top);
                        hint.invalidate();
                    } else {
                        WalletScene.placeHint(
                                scene.targetHint,
                                point[0],
                                point[1] - AndroidUtilities.dp(2f)
                        );
                    }

                    if (!scene.targetHint.shown) {
                        scene.targetHint.show();
                    }
                } else if (scene.targetHint != null && scene.targetHint.shown) {
                    scene.targetHint.hide(true);
                }
            }

            keepAlive |= hasHint;
        }

        // Particles iterate backwards so removal by index skips none. Drag exp(-2.4·dt) halves
        // speed in about 0.29 s whatever the frame length.
        for (int i = scene.particles.size() - 1; i >= 0; i--) {
            Particle particle = scene.particles.get(i);
            particle.age += dt;

            float drag = (float) Math.exp(-2.4f * dt);
            particle.vx *= drag;
            particle.vy *= drag;

            particle.x += particle.vx * dt;
            particle.y += particle.vy * dt;
            particle.angle += dt * 90f;

            if (particle.age >= particle.life) {
                scene.particles.remove(i);
            }
        }

        if (!scene.particles.isEmpty()) {
            keepAlive = true;
        }

        // Ripples live 0.42 s; they keep the loop alive through the check at the end, not through
        // keepAlive.
        for (int i = scene.ripples.size() - 1; i >= 0; i--) {
            Ripple ripple = scene.ripples.get(i);
            ripple.age += dt;

            if (ripple.age > 0.42f) {
                scene.ripples.remove(i);
            }
        }

        // focusAlpha rises to 1 through CellAnimator.approach, using factor 0.45 when hintFast and
        // 1.2 otherwise.
        if (scene.focusAlpha < 1f) {
            float factor = scene.hintFast ? 0.45f : 1.2f;
            scene.focusAlpha = CellAnimator.approach(dt, factor, scene.focusAlpha, 1f);
            scene.invalidateLayout();
            keepAlive = true;
        }

        // Any item in state 5 raises both dim targets to 1.
        boolean deleting = false;

        for (TransferItem value : scene.items.values()) {
            if (value.state == 5) {
                deleting = true;
            }
        }

        // The request term needs dimBg's target already above 0, so once that target has dropped
        // to 0 the request alone does not raise it again.
        scene.dimBg.target = scene.dimRequested && scene.dimActive && scene.dimBg.target > 0f || deleting || scene.shaking
                ? 1f
                : 0f;
        scene.cardDim.target = scene.highlightActive || deleting || scene.shaking
                ? 1f
                : 0f;

        // A shake ramps linearly at 60 per second up to 66, about 1.1 s, then resets to 0; without
        // one, shake animates toward 28 while highlightActive and 0 otherwise.
        if (scene.shaking) {
            scene.shake.setValue(Math.min(66f, scene.shake.value + dt * 60f));
            if (scene.shake.value >= 66f) {
                scene.shaking = false;
                scene.shake.setValue(0f);
            }

            keepAlive = true;
        } else {
            scene.shake.target = scene.highlightActive ? 28f : 0f;
            keepAlive |= scene.shake.step(dt);
        }

        // The non-short-circuit | makes every animator step this frame even after an earlier one
        // returns true.
        keepAlive |= scene.dimBg.step(dt)
                | scene.cardDim.step(dt)
                | scene.impactSpring.step(dt)
                | scene.impactX.step(dt)
                | scene.impactY.step(dt);

        scene.card.setStickerImpact(scene.impactSpring.value);

        // Impact values are clamped to [-1, 1], so pitch and yaw stay within ±10.
        float impactX = Math.max(-1f, Math.min(1f, scene.impactX.value));
        float impactY = Math.max(-1f, Math.min(1f, scene.impactY.value));

        CardView card = scene.card;

        if (card.pitchSign == 0) {
            // Find out once how the projection maps both tilt axes
            CardProjection axis = new CardProjection();
            float[] points = new float[8];

            // The first projection, with 5 in the last angle, sets yawSign to +1 if the edge from
            // point 1 to point 2 comes out shorter than the edge from point 0 to point 3. The
            // second sets pitchSign by comparing edge 2–3 with edge 0–1.
            axis.project(1000, 600, 0f, 5f, false, points);
            boolean horizontal = Math.hypot(points[2] - points[4], points[3] - points[5])
                    < Math.hypot(points[0] - points[6], points[1] - points[7]);
            card.yawSign = horizontal ? 1 : -1;

            axis.project(1000, 600, 5f, 0f, false, points);
            boolean vertical = Math.hypot(points[4] - points[6], points[5] - points[7])
                    < Math.hypot(points[0] - points[2], points[1] - points[3]);
            card.pitchSign = vertical ? 1 : -1;
        }

        float pitch = card.pitchSign * impactY * 10f;
        float yaw = card.yawSign * impactX * 10f;

        // Tilt is reapplied only when pitch or yaw changed, using the controller's stored layout
        // size.
        if (card.tiltController.pitch != pitch || card.tiltController.yaw != yaw) {
            card.tiltController.pitch = pitch;
            card.tiltController.yaw = yaw;
            card.tiltController.applyTilt(card.tiltController.layoutWidth, card.tiltController.layoutHeight);
        }

        scene.cardRotX = scene.card.getCardRotationX();
        scene.cardRotY = scene.card.getCardRotationY();

        // Each grid view gets its item's active flag and alpha 0 while the item is idle in state
        // 0, 1 otherwise.
        for (ScalableNftView view : scene.nftViews) {
            TransferItem nftItem = scene.items.get(view.nftItem.address);
            if (nftItem != null) {
                float alpha = nftItem.state == 0 ? 0f : 1f;
                view.updateState(nftItem.active, true, alpha);
            }
        }

        scene.invalidate();
        scene.nftGrid.invalidate();
        scene.hintLayer.invalidate();

        // The loop continues while anything moves, ripples remain or the scene is busy; stopping
        // clears lastFrameTime so a restart begins with the 1/60 s step.
        if (keepAlive || !scene.ripples.isEmpty() || scene.busy) {
            scene.postOnAnimation(this);
        } else {
            scene.lastFrameTime = 0L;
        }
    }
}
