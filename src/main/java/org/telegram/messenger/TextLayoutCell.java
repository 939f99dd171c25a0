/*
 * Lays out one piece of rich-message text with StaticLayout and handles drawing and link taps for
 * it. The layout is built once at construction. textLeft and textTop place it inside its item, and
 * getX and getY add x and y, the item's place in the message. draw paints with the theme colour of
 * colorKey. onTouch finds a ClickableSpan on ACTION_DOWN, keeps it in pressedLink, and fires it on
 * ACTION_UP through the owner's attached view.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;
import org.telegram.ui.Components.EmojiGroup;

/** One laid-out text of a rich message block: drawn at textLeft/textTop, with tappable links. */
public class TextLayoutCell implements TextCell {
    public final RichMessageLayout owner;
    public final StaticLayout layout;
    public EmojiGroup emojiGroup;
    public View view;
    public boolean noEmojiAnimation;
    public ClickableSpan pressedLink;
    public CharacterStyle pressedSpan;
    /** Where the text is drawn inside its item, and the shift of its first line. */
    public int textLeft, textTop, textOffset;
    /** Position in the whole message, for selection. */
    public int x, y;
    public int colorKey = Theme.key_primaryText;

    public TextLayoutCell(RichMessageLayout owner, CharSequence text, int width, Layout.Alignment alignment, TextPaint paint) {
        this.owner = owner;
        // The width is clamped to at least 1 px. An RTL owner gets ALIGN_OPPOSITE whatever
        // alignment was asked for. Lines are spaced at 1.1 with no extra font padding, so
        // getHeight covers the lines alone.
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width))
                .setAlignment(owner.isRtl() ? Layout.Alignment.ALIGN_OPPOSITE : alignment)
                .setLineSpacing(0, 1.1f)
                .setIncludePad(false)
                .build();
    }

    public Layout getLayout() {
        return layout;
    }

    public int getX() {
        // Adding the text origin to the item's position gives the text's position in the whole
        // message.
        return x + textLeft;
    }

    public int getY() {
        return y + textTop;
    }

    public int getHeight() {
        return layout.getHeight();
    }

    /** The widest line. */
    public int getMaxLineWidth() {
        float w = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            w = Math.max(w, layout.getLineWidth(i));
        }
        // Rounded up so the widest line fits: 120.2 px reports 121.
        return (int) Math.ceil(w);
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(textLeft, textTop);
        TextPaint p = layout.getPaint();
        // The colour and link colour are set on the layout's paint at every draw, so a theme
        // change shows on the next draw.
        p.setColor(Theme.getColor(colorKey, owner.resourceTheme));
        p.linkColor = owner.textPaint.linkColor;
        layout.draw(canvas);
        canvas.restore();
    }

    /** A tap on a link opens it; x and y are in the item's coordinates. */
    public boolean onTouch(MotionEvent ev, float x, float y) {
        int action = ev.getActionMasked();
        // The touch point is shifted from item coordinates into the layout's own space.
        float lx = x - textLeft, ly = y - textTop;
        if (action == MotionEvent.ACTION_DOWN) {
            pressedLink = null;
            // A press left of, above or below the text, or right of the line's end, misses; a
            // press on text without a link also returns false.
            if (lx < 0 || ly < 0 || ly > layout.getHeight()) {
                return false;
            }
            int line = layout.getLineForVertical((int) ly);
            if (lx > layout.getLineRight(line)) {
                return false;
            }
            int offset = layout.getOffsetForHorizontal(line, lx);
            CharSequence text = layout.getText();
            if (text instanceof Spanned) {
                ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
                if (links.length > 0) {
                    // The first span at the offset is kept, and returning true claims the gesture.
                    pressedLink = links[0];
                    return true;
                }
            }
            return false;
        }
        // Later events of a gesture whose press hit no link are not taken.
        if (pressedLink == null) {
            return false;
        }
        // The link opens on release only when the owner has an attached view, and either way the
        // press ends; other actions keep the press and are still consumed.
        if (action == MotionEvent.ACTION_UP) {
            View v = owner.attachedView;
            if (v != null) {
                pressedLink.onClick(v);
            }
            pressedLink = null;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedLink = null;
        }
        return true;
    }
}
