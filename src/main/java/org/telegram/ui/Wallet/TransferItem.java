/*
 * Twelve of the fifteen AnimatedFloat fields are gathered into animators so they can be handled as
 * one list; pressProgress, scaleState and spring stay outside it. createdAt is taken at
 * construction and restarted by reset. isExpired compares createdAt with LIFETIME, but only once
 * state is nonzero.
 */
package org.telegram.ui.Wallet;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.ArrayList;

import org.telegram.messenger.ImageReceiver;

/**
 * An NFT sticker placed on the wallet card: where it sits (springy x, y, scale, rotation), how it
 * flies in, its hit state and its images. It expires a while after it was placed.
 */
public final class TransferItem {
    /**
     * 60 000 ms measured on uptimeMillis, which does not advance while the device is in deep
     * sleep.
     */
    public static final long LIFETIME = 60000L;
    public final String key;
    public final int id;
    public final ImageReceiver imageReceiver;
    public final CardRotationState rotationState;
    /**
     * Position, rotation, blur, tail, ripple, offsets and lift start at 0; scale, bounce and fade
     * start at 1.
     */
    public final AnimatedFloat xAnim = new AnimatedFloat(0);
    public final AnimatedFloat yAnim = new AnimatedFloat(0);
    public final AnimatedFloat scaleAnim = new AnimatedFloat(1);
    public final AnimatedFloat bounceScale = new AnimatedFloat(1);
    public final AnimatedFloat rotAnim = new AnimatedFloat(0);
    public final AnimatedFloat blurAnim = new AnimatedFloat(0);
    public final AnimatedFloat fadeAnim = new AnimatedFloat(1);
    public final AnimatedFloat tailAnim = new AnimatedFloat(0);
    public final AnimatedFloat ripplePulse = new AnimatedFloat(0);
    public final AnimatedFloat offsetX = new AnimatedFloat(0);
    public final AnimatedFloat offsetY = new AnimatedFloat(0);
    public final AnimatedFloat lift = new AnimatedFloat(0);
    public final AnimatedFloat pressProgress = new AnimatedFloat(0);
    public final AnimatedFloat scaleState = new AnimatedFloat(1);
    public final AnimatedFloat spring = new AnimatedFloat(0);
    /**
     * Filled once in the constructor.
     */
    public final ArrayList<AnimatedFloat> animators = new ArrayList<>();
    public Bitmap image;
    public Bitmap overlayImage;
    public Bitmap shadowBitmap;
    public Bitmap pulseMask;
    public Bitmap pulseSource;
    /**
     * Taken at construction, before any state is set.
     */
    public long createdAt = SystemClock.uptimeMillis();
    public long orderSeq;
    public long stateSeq;
    public int zOrder;
    /**
     * While it is 0 the item never expires, whatever its age.
     */
    public int state;
    public float animT;
    /**
     * Default flight length 0.6; reset sets animT back to 0.
     */
    public float animDuration = 0.6f;
    public float startX;
    public float startY;
    public float startScale;
    public float startScaleFactor = 1f;
    public float startAngle;
    public boolean active;
    public boolean big;
    public boolean flipped;
    public boolean started;
    public boolean pulsed;
    public boolean hitNearby;
    public boolean hitClose;
    public boolean stickerPending;
    public boolean stickerPlayed;

    public TransferItem(String key, int id, ImageReceiver imageReceiver, CardRotationState rotationState) {
        this.key = key;
        this.id = id;
        this.imageReceiver = imageReceiver;
        this.rotationState = rotationState;
        AnimatedFloat[] all = {xAnim, yAnim, scaleAnim, bounceScale, rotAnim, blurAnim, fadeAnim, tailAnim, ripplePulse, offsetX, offsetY, lift};
        for (AnimatedFloat animator : all) {
            animators.add(animator);
        }
    }

    public final boolean isExpired() {
        // With a nonzero state, an item created at uptime 10 000 expires once uptime passes 70
        // 000; at exactly 60 000 ms old it has not expired yet.
        return state != 0 && SystemClock.uptimeMillis() - createdAt > LIFETIME;
    }

    /** Back to a resting sticker: no flight, no hit marks, timer restarted. */
    public final void reset() {
        // Restarting createdAt gives the sticker another full LIFETIME before it can expire.
        createdAt = SystemClock.uptimeMillis();
        animT = 0;
        started = false;
        pulsed = false;
        hitNearby = false;
        hitClose = false;
        // Only blur, ripple and tail go back to 0; position, scale, rotation, the other animators
        // and state keep their values.
        blurAnim.setValue(0);
        ripplePulse.setValue(0);
        tailAnim.setValue(0);
    }
}
