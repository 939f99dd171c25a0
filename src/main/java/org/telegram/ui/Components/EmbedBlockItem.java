/*
 * A rich-message block that reserves innerWidth plus padding on both sides. Its height comes from
 * the embed's aspect ratio, or a 200dp default when the embed has no size. setPosition stores its
 * offset, and draw and onTouch rebuild the same frame rectangle from x and the padding, so taps
 * match what is drawn. The view given to attach is needed only to open the link; after onDetached,
 * taps on the frame are still consumed but open nothing.
 */
package org.telegram.ui.Components;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BlockItem;
import org.telegram.messenger.RichMessageLayout;
import org.telegram.tgnet.tl.TL_iv;

/**
 * An embedded page (a widget link with HTML) inside a rich message: a rounded frame of the embed's
 * size, scaled to the inner width, with the link's host written in it until the widget draws.
 * A tap opens the link through the layout's view.
 */
public class EmbedBlockItem extends BlockItem {
    public static final AtomicInteger idCounter = new AtomicInteger();

    public final RichMessageLayout layout;
    public final Rect base;
    public final int innerWidth;
    public final TL_iv.pageBlockEmbed embed;
    public final boolean first;
    public View parentView;
    public int x, y;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final String host;

    public EmbedBlockItem(RichMessageLayout layout, Rect base, int innerWidth, TL_iv.pageBlockEmbed embed, boolean first) {
        this.layout = layout;
        this.base = base;
        this.innerWidth = innerWidth;
        this.embed = embed;
        this.first = first;
        framePaint.setColor(0x14000000);
        textPaint.setColor(0x99000000);
        textPaint.setTextSize(AndroidUtilities.dp(14));
        // host is empty when the URL is missing or has no host, so draw never ellipsizes null.
        String h = embed.url != null ? Uri.parse(embed.url).getHost() : null;
        host = h != null ? h : "";
    }

    /** Space around the embed frame on each side. */
    public static int getPadding() {
        return AndroidUtilities.dp(10);
    }

    public int getWidth() {
        return innerWidth + getPadding() * 2;
    }

    public int getHeight() {
        // Example: innerWidth 300 with an embed of 640 by 360 gives 168. The long product keeps
        // innerWidth * h from overflowing an int. A width or height of zero or less falls back to
        // 200dp.
        int height = embed.w > 0 && embed.h > 0 ? (int) ((long) innerWidth * embed.h / embed.w) : AndroidUtilities.dp(200);
        return height + getPadding() * 2;
    }

    public void setPosition(int x, int y, int index) {
        this.x = x;
        this.y = y;
    }

    public void attach(View view) {
        parentView = view;
    }

    public void onDetached() {
        parentView = null;
    }

    public boolean onTouch(MotionEvent event) {
        frame.set(x + getPadding(), getPadding(), x + getPadding() + innerWidth, getHeight() - getPadding());
        // Touches outside the frame return false so other items can take them.
        if (!frame.contains(event.getX(), event.getY())) {
            return false;
        }
        // The link opens only on ACTION_UP, but every event inside the frame returns true, so the
        // down is consumed and the rest of the gesture arrives here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && parentView != null && !TextUtils.isEmpty(embed.url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(embed.url));
            // NEW_TASK lets startActivity work from a context that is not an activity. A failure,
            // such as no app to handle the link, is swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                parentView.getContext().startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    public void draw(Canvas canvas) {
        int pad = getPadding();
        frame.set(x + pad, pad, x + pad + innerWidth, getHeight() - pad);
        float r = AndroidUtilities.dp(8);
        canvas.drawRoundRect(frame, r, r, framePaint);
        // The host is cut to the inner width minus a pad on each side, so the text keeps a margin
        // inside the frame. It is then centered using its measured width and an ascent and descent
        // offset.
        CharSequence text = TextUtils.ellipsize(host, textPaint, innerWidth - pad * 2, TextUtils.TruncateAt.END);
        float tw = textPaint.measureText(text, 0, text.length());
        canvas.drawText(text, 0, text.length(), frame.centerX() - tw / 2f, frame.centerY() - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
