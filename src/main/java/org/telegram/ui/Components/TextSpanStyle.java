/*
 * Holds a set of style bits and applies them to a TextPaint when a span is drawn. Each flag is a
 * distinct power of two, so flags combine with OR and are tested with AND.
 */
package org.telegram.ui.Components;

import android.graphics.Typeface;
import android.text.TextPaint;

import org.telegram.tgnet.TLRPC;

/** Text style bits of a span and the entity it came from. */
public class TextSpanStyle {
    public static final int FLAG_BOLD = 1;
    public static final int FLAG_ITALIC = 2;
    public static final int FLAG_MONO = 4;
    public static final int FLAG_STRIKE = 8;
    public static final int FLAG_UNDERLINE = 16;
    public static final int FLAG_SPOILER = 256;
    public static final int FLAG_URL = 1024;
    public static final int FLAG_INSERTED = 4096;
    public static final int FLAG_DELETED = 8192;

    public int flags;
    public TLRPC.MessageEntity entity;

    public TextSpanStyle(int flags) {
        this.flags = flags;
    }

    /**
     * Changes only what the flags ask for; with no flags set, the paint is left untouched.
     */
    public void applyTo(TextPaint paint) {
        Typeface base = (flags & FLAG_MONO) != 0 ? Typeface.MONOSPACE : paint.getTypeface();
        // For BOLD|ITALIC (3), style becomes BOLD|ITALIC on top of the paint's current typeface;
        // with MONO added, the base becomes monospace instead.
        int style = ((flags & FLAG_BOLD) != 0 ? Typeface.BOLD : 0) | ((flags & FLAG_ITALIC) != 0 ? Typeface.ITALIC : 0);
        // A new typeface is created only when a style bit is set or monospace is requested.
        if (style != 0 || (flags & FLAG_MONO) != 0) {
            paint.setTypeface(Typeface.create(base, style));
        }
        // DELETED shares the strike-through rendering, and INSERTED below shares the underline.
        if ((flags & (FLAG_STRIKE | FLAG_DELETED)) != 0) {
            paint.setStrikeThruText(true);
        }
        if ((flags & (FLAG_UNDERLINE | FLAG_INSERTED)) != 0) {
            paint.setUnderlineText(true);
        }
        if ((flags & FLAG_URL) != 0) {
            paint.setColor(paint.linkColor);
        }
        if ((flags & FLAG_SPOILER) != 0) {
            // The background takes the text color, which has already been switched to the link
            // color when URL is also set, so the glyphs sit on a same-colored block.
            paint.bgColor = paint.getColor();
        }
    }
}
