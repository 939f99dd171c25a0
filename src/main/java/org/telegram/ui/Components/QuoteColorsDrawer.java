package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Draws a quote: a tinted rounded background and a bar on its left side, in the quote color. */
public class QuoteColorsDrawer {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bar = new RectF();
    private int color;
    private boolean dark;

    public QuoteColorsDrawer(ThemeResourcesProvider resourcesProvider) {
        setColor(Theme.getColor(Theme.key_quoteText, resourcesProvider), Theme.isDark(resourcesProvider));
    }

    /** Takes the quote color for a message; kind 1 is the message text quote color. */
    public void update(MessageObject messageObject, TLRPC.User user, TLRPC.Chat chat, ThemeResourcesProvider resourcesProvider, int kind) {
        setColor(Theme.getColor(Theme.key_quoteText, resourcesProvider), Theme.isDark(resourcesProvider));
    }

    public void setColor(int color, boolean dark) {
        this.color = color;
        this.dark = dark;
        backgroundPaint.setColor((color & 0x00ffffff) | ((dark ? 0x30 : 0x1a) << 24));
        barPaint.setColor(color);
    }

    public int getColor() {
        return color;
    }

    /** The background with the given corner radii (top-right, bottom-right, left) and alpha. */
    public void drawBackground(Canvas canvas, RectF bounds, float topRight, float bottomRight, float left, float alpha, boolean noLeftCorners, boolean dashed) {
        float l = noLeftCorners ? 0 : left;
        path.rewind();
        path.addRoundRect(bounds, new float[]{l, l, topRight, topRight, bottomRight, bottomRight, l, l}, Path.Direction.CW);
        int a = backgroundPaint.getAlpha();
        backgroundPaint.setAlpha((int) (a * alpha));
        canvas.drawPath(path, backgroundPaint);
        backgroundPaint.setAlpha(a);
    }

    /** The bar along the left edge. */
    public void drawForeground(Canvas canvas, RectF bounds, float alpha) {
        float width = Math.max(3f, bounds.width() * 0.01f);
        bar.set(bounds.left, bounds.top, bounds.left + width, bounds.bottom);
        barPaint.setAlpha((int) (255 * alpha));
        canvas.save();
        path.rewind();
        path.addRoundRect(bounds, width * 2, width * 2, Path.Direction.CW);
        canvas.clipPath(path);
        canvas.drawRect(bar, barPaint);
        canvas.restore();
    }
}
