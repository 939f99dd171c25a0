/*
 * buildGlyphs lays one cover per text line into glyphs, taking instances from the stash before
 * allocating new ones. Each cover paints dots seeded by its line index. Because draw makes a fresh
 * Random with the same seed each time, the dots stay in place from frame to frame. invalidateSelf
 * also reaches the owning view directly.
 */
package effects;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

/**
 * The hidden-text cover of one line of a comment: a field of small dots over the line's extent,
 * in the text colour. Covers left in the stash by the previous text are reused.
 */
public final class GlyphDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public View parent;
    public long seed;

    public static void buildGlyphs(View parent, Layout layout, Stack<GlyphDrawable> stash, ArrayList<GlyphDrawable> glyphs) {
        // A null layout adds nothing. The glyphs list is only appended to here and is never
        // cleared.
        if (layout == null) return;
        for (int line = 0; line < layout.getLineCount(); line++) {
            GlyphDrawable glyph = stash.isEmpty() ? new GlyphDrawable() : stash.pop();
            glyph.parent = parent;
            glyph.seed = line;
            glyph.setBounds((int) layout.getLineLeft(line), layout.getLineTop(line),
                    (int) Math.ceil(layout.getLineRight(line)), layout.getLineBottom(line));
            glyphs.add(glyph);
        }
    }

    public void setTint(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Random random = new Random(seed);
        android.graphics.Rect b = getBounds();
        // This gives about one dot per 24 square pixels: a 240 × 24 line gets 240 dots, and an
        // empty box still gets one.
        int dots = Math.max(1, b.width() * b.height() / 24);
        for (int i = 0; i < dots; i++) {
            canvas.drawCircle(b.left + random.nextFloat() * b.width(), b.top + random.nextFloat() * b.height(), 1.2F, paint);
        }
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // The parent view is invalidated as well, so the cover repaints even when no drawable
        // callback is set.
        if (parent != null) parent.invalidate();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
