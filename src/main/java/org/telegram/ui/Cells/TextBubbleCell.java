/*
 * A text message row that lays out its own text and paints a rounded bubble behind it. w3 builds a
 * StaticLayout at two thirds of the display width and requests layout. onMeasure makes the row the
 * text height plus 24 dp. onDraw fits the bubble to the widest line and puts it on the right for
 * outgoing messages and on the left otherwise. Touches reach delegate first. E0 and setFullyDraw
 * only set flags that the next draw reads.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import app.cyrimex.SwipeDetector;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A text message in a bubble: outgoing ones on the right. The delegate gets the touches (a
 * swipe on the row). p6 tells whether the sender's name is drawn; with fully draw the text is
 * never cut.
 */
public class TextBubbleCell extends MessageBubbleCell {
    public final int currentAccount;
    public final ThemeResourcesProvider resourcesProvider;
    public boolean p6;
    public boolean fullyDraw;
    public boolean highlighted;
    public SwipeDetector delegate;
    /**
     * Null until w3 gets a message with text, and set back to null for a message without text;
     * onDraw then draws nothing.
     */
    private StaticLayout textLayout;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public TextBubbleCell(Context context, int account, boolean isChat, Object resources, ThemeResourcesProvider resourcesProvider) {
        super(context);
        currentAccount = account;
        this.resourcesProvider = resourcesProvider;
        p6 = isChat;
        setWillNotDraw(false);
        textPaint.setTextSize(AndroidUtilities.dp(16));
    }

    public void setDelegate(SwipeDetector delegate) {
        this.delegate = delegate;
    }

    public void setFullyDraw(boolean value) {
        fullyDraw = value;
    }

    /** Shows the message; the flags tell whether it joins the bubbles above and below. */
    public void w3(MessageObject message, Object group, boolean pinnedBottom, boolean pinnedTop, boolean firstInChat, boolean animated) {
        messageObject = message;
        String text = message.messageOwner.message;
        textLayout = null;
        if (text != null) {
            // The width is two thirds of the display width and at least 1 px, so the builder never
            // gets a zero width; a 1080 px display gives 720 px.
            int width = Math.max(1, AndroidUtilities.displaySize.x * 2 / 3);
            textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width).setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
        }
        requestLayout();
        invalidate();
    }

    /** Highlights the bubble (a search hit or a reply target). */
    public void E0(boolean value) {
        highlighted = value;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 24 dp covers the 12 dp the text is shifted down in onDraw plus 12 dp below it; a message
        // without text gives a 24 dp row.
        int height = (textLayout == null ? 0 : textLayout.getHeight()) + AndroidUtilities.dp(24);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the delegate consumes a touch, such as a swipe, it stops here and super's click
        // handling never sees it.
        if (delegate != null && delegate.onTouch(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textLayout == null || messageObject == null) {
            return;
        }
        boolean out = messageObject.messageOwner.out;
        float textWidth = 0;
        // The bubble follows the widest line rather than the layout width, so a short message gets
        // a narrow bubble.
        for (int i = 0; i < textLayout.getLineCount(); i++) {
            textWidth = Math.max(textWidth, textLayout.getLineWidth(i));
        }
        float pad = AndroidUtilities.dp(10);
        // For outgoing messages the bubble's right edge ends pad from the view's edge. For
        // example, width 1080, text 400 and pad 30 give left 590 and right 590 + 400 + 60 = 1050.
        float left = out ? getWidth() - textWidth - pad * 3 : pad;
        rect.set(left, AndroidUtilities.dp(4), left + textWidth + pad * 2, getHeight() - AndroidUtilities.dp(4));
        bubblePaint.setColor(Theme.getColor(out ? Theme.key_accent : Theme.key_windowBackgroundWhite, resourcesProvider));
        if (highlighted) {
            // This dims only the current draw; the setColor on the next draw restores the colour's
            // own alpha.
            bubblePaint.setAlpha(180);
        }
        canvas.drawRoundRect(rect, AndroidUtilities.dp(12), AndroidUtilities.dp(12), bubblePaint);
        textPaint.setColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        canvas.save();
        canvas.translate(left + pad, AndroidUtilities.dp(12));
        // Without fullyDraw the text is clipped to the widest line's width; with it, nothing is
        // clipped.
        if (!fullyDraw) {
            canvas.clipRect(0, 0, textWidth, getHeight());
        }
        textLayout.draw(canvas);
        canvas.restore();
    }
}
