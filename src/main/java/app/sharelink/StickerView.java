/*
 * Square view showing one custom emoji document through an AnimatedEmojiDrawable. A translucent
 * circle stands in until the image is loaded, and the image shrinks while pressed. set swaps the
 * loader when the document changes, and the attach and detach hooks keep the loader's view
 * registration in step with the window.
 */
package app.sharelink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiDrawable;

import util.MathUtil;

public final class StickerView extends View {
   
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int accountId;
    public float scale = 1f;
    public float extraScale = 1f;
    public long documentId;
    public TLRPC.Document document;
    public String key;
    public AnimatedEmojiDrawable loader;
    public float pressProgress;
    
    public StickerView(Context context, int currentAccount) {
        super(context);
        accountId = currentAccount;
        paint.setColor(0x2BFFFFFF);
    }

    public String getKey() {
        return key;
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
        final boolean isPressed = isPressed();
        float pressedCircle = isPressed ? 1f : 0f;
        if (pressProgress != pressedCircle) {
            if (Math.abs(pressProgress - pressedCircle) < 0.02f) {
                pressProgress = pressedCircle;
            } else {
                pressProgress = MathUtil.approach(pressedCircle, pressProgress, 0.35f, pressProgress);
            }
            invalidate();
        }
        // Pressing shrinks the image by up to 20%, and that factor multiplies with scale and
        // extraScale; sizes at or below 0.01 skip drawing. Example: width 100 px fully pressed
        // gives sc 0.8, w 62.4 px and a placeholder radius of about 26 px.
        float scale0 = 1f - 0.20f * pressProgress;
        float sc = scale0 * scale * extraScale;
        if (sc <= .01f) return;
        float w = getWidth() * .78f * sc;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        boolean drawn = loader != null && loader.imageReceiver != null && loader.imageReceiver.hasImage();
        // placeholder circle while the image is not ready
        if (!drawn) {
            canvas.drawCircle(cx, cy, .42f * w, paint);
        }
        if (loader != null) {
            loader.setBounds((int) (cx - w / 2f), (int) (cy - w / 2f), (int) (cx + w / 2f), (int) (cy + w / 2f));
            StickerPickerView.drawWithColorFilter(canvas, loader);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width, so the view is always square.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }
    
    @Override
    public void setPressed(boolean pressed) {
        // Invalidates only on a real change; onDraw then animates pressProgress.
        if (pressed != isPressed()) {
            super.setPressed(pressed);
            invalidate();
        }
    }

    public void set(TLRPC.Document document) {
        // Id 0 clears the loader and key but still keeps the document.
        if (document.id == 0) {
            if (loader != null && isAttachedToWindow()) {
                loader.removeView(this);
            }
            loader = null;
            documentId = 0;
            this.document = document;
            key = null;
            invalidate();
        } else if (document.id != documentId || loader == null) {
            if (loader != null && isAttachedToWindow()) {
                loader.removeView(this);
            }
            documentId = document.id;
            this.document = document;
            // The key is "c:" plus the id; for example, id 42 gives c:42.
            key = "c:" + document.id;
            loader = AnimatedEmojiDrawable.make(accountId, 2, document);
            // Registers now only when already attached; otherwise onAttachedToWindow does it.
            if (isAttachedToWindow()) {
                loader.addView(this);
            }
            setContentDescription(document.id + "");
            invalidate();
        }
    }
}
