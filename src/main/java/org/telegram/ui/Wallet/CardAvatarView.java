/*
 * Draws the diamond as a centred square, rotated by angle and squashed vertically by cos(tilt),
 * both in radians. onDraw is the whole loop: it asks for another frame while playing and either
 * animate or hold is set. Clearing both, or pausing, ends the loop after the current frame.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import ru.koddela.telegram.demo.R;

/**
 * The diamond drawn over a wallet card or logo. angle and tilt turn it; while it animates, every
 * frame first runs the owner's frame callback.
 */
public final class CardAvatarView extends View {
    public final Object owner;
    public final Runnable frameCallback;
    private final Drawable diamond;
    public float angle;
    public float tilt;
    public boolean animate;
    public boolean hold;
    public boolean playing = true;
    public boolean touchEnabled = true;

    public CardAvatarView(Object owner, Context context, Runnable frameCallback) {
        super(context);
        this.owner = owner;
        this.frameCallback = frameCallback;
        // mutate gives this view its own drawable state, apart from other loads of the same
        // resource.
        diamond = context.getResources().getDrawable(R.drawable.mini_gram_72).mutate();
    }

    public final void setPaused(boolean paused) {
        // Resuming invalidates to restart the loop. Pausing just lets the current frame be the
        // last.
        playing = !paused;
        if (playing) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frameCallback != null) {
            // Runs before angle and tilt are read, so values it sets apply to this frame.
            frameCallback.run();
        }
        int size = Math.min(getWidth(), getHeight());
        // For a 200×100 view, size is 100, left is 50 and top is 0.
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        diamond.setBounds(left, top, left + size, top + size);
        canvas.save();
        canvas.rotate((float) Math.toDegrees(angle), getWidth() / 2f, getHeight() / 2f);
        // A tilt of π/3 gives cos 0.5, which halves the height. At π/2 the diamond is flat, and
        // past that it is mirrored.
        canvas.scale(1f, (float) Math.cos(tilt), getWidth() / 2f, getHeight() / 2f);
        diamond.draw(canvas);
        canvas.restore();
        if (playing && (animate || hold)) {
            postInvalidateOnAnimation();
        }
    }
}
