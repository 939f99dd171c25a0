/*
 * Draws one tab icon for StickerPickerView: an animated emoji when a document is given, otherwise
 * a tinted static icon. The icon is centred and shrinks while the finger is down. Touch events set
 * pressed, and onDraw eases pressProgress toward it, invalidating every frame until the value
 * settles.
 */
package app.sharelink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiDrawable;
import org.telegram.ui.Components.BezierInterpolator;

import ru.koddela.telegram.demo.R;

import util.MathUtil;

public final class EmojiTabView extends View {

    public float pressProgress;
    public boolean pressed;

    public final Drawable fallbackIcon;
    public final AnimatedEmojiDrawable loader;
    
    public EmojiTabView(StickerPickerView owner, Context context, int tabIndex, TLRPC.Document document) {
        super(context);

        if (document != null) {
            loader = AnimatedEmojiDrawable.make(owner.currentAccount, 5, document);
            fallbackIcon = null;
        } else {
            loader = null;
            // Tab 0 gets the favourites icon and every other index the recent icon; mutate keeps
            // the colour filter from reaching other users of the same drawable resource.
            Drawable icon = context.getDrawable(tabIndex == 0 ? R.drawable.emoji_tabs_faves : R.drawable.msg_emoji_recent);
            fallbackIcon = icon.mutate();
            fallbackIcon.setColorFilter(new PorterDuffColorFilter(0x99FFFFFF, PorterDuff.Mode.SRC_IN));
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loader != null) {
            loader.addView(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (loader != null) {
            loader.removeView(this);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final boolean isPressed = pressed;
        float pressedCircle = isPressed ? 1f : 0f;
        if (pressProgress != pressedCircle) {
            // Snapping within 0.02 ends the animation; otherwise each frame moves one step toward
            // the target through MathUtil.approach and invalidates again.
            if (Math.abs(pressProgress - pressedCircle) < 0.02f) {
                pressProgress = pressedCircle;
            } else {
                pressProgress = MathUtil.approach(pressedCircle, pressProgress, 0.35f, pressProgress);
            }
            invalidate();
        }
        float size = AndroidUtilities.dp(26);
        // Shrinks by up to 15%: an interpolated value of 1 gives 0.85 × 26 dp, about 22 dp,
        // centred in the view.
        float scale = (1f - 0.150f * BezierInterpolator.g.getInterpolation(pressProgress));
        float w = scale * size;
        int x = (int) (getWidth() / 2f - w / 2f);
        int y = (int) (getHeight() / 2f - w / 2f);
        Drawable drawable = loader != null ? loader : fallbackIcon;
        if (drawable != null) {
            drawable.setBounds(x, y, (int) (x + w), (int) (y + w));
            StickerPickerView.drawWithColorFilter(canvas, drawable);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = true;
            invalidate();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            pressed = false;
            invalidate();
        }
        // Returns the superclass result so normal click handling still runs alongside the press
        // state.
        return super.onTouchEvent(event);
    }
}
