package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/**
 * The place a wallet card rests in (a profile row). {@link #cardRect} is where the card is drawn;
 * when the card dialog takes the card out, {@link #setEjectProgress} fades the card drawn here, so
 * only the dialog's copy is seen.
 */
public class EjectView extends View {
    public final RectF cardRect = new RectF();
    public Drawable cardDrawable;
    public float ejectProgress;
    public float cardAspect = 1.586f;

    public EjectView(Context context) {
        super(context);
    }

    public void setCardDrawable(Drawable drawable) {
        cardDrawable = drawable;
        invalidate();
    }

    public void setEjectProgress(float progress) {
        ejectProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float pad = AndroidUtilities.dp(8);
        float width = w - pad * 2;
        float height = Math.min(h - pad * 2, width / cardAspect);
        float top = (h - height) / 2f;
        cardRect.set(pad, top, pad + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cardDrawable == null || ejectProgress >= 1f) {
            return;
        }
        cardDrawable.setBounds((int) cardRect.left, (int) cardRect.top, (int) cardRect.right, (int) cardRect.bottom);
        cardDrawable.setAlpha((int) (255 * (1f - ejectProgress)));
        cardDrawable.draw(canvas);
    }
}
