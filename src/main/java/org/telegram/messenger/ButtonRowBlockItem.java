/*
 * Draws the row's buttons as equal-width boxes 40dp tall, with fixed gaps between them, and
 * handles taps on them. place(i) recomputes one shared rectangle for button i. Both draw and
 * onTouch call it, so the hit areas match the drawn boxes exactly. A press is remembered on
 * ACTION_DOWN and acted on only if ACTION_UP lands on the same button.
 */
package org.telegram.messenger;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;

/** A row of buttons sharing the width; a tap opens a link or copies a text. */
public class ButtonRowBlockItem extends BlockItem {
    public final TL_iv.pageBlockButtonRow row;
    private final Paint box = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint label = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Index of the button held down, or -1 for none.
     */
    private int pressed = -1;

    public ButtonRowBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockButtonRow row) {
        super(owner, padding, maxWidth);
        this.row = row;
        label.setTypeface(AndroidUtilities.getBoldTypeface());
        label.setTextSize(AndroidUtilities.dp(14));
    }

    @Override
    protected int getContentHeight() {
        // An empty row takes no height, and draw and onTouch then never call place, so its
        // division by the button count never sees zero.
        return row.buttons.isEmpty() ? 0 : AndroidUtilities.dp(40);
    }

    @Override
    protected int getContentWidth() {
        return innerWidth();
    }

    private void place(int i) {
        // With innerWidth 300, 3 buttons and a 6px gap, w = (300 - 12) / 3 = 96, and button 1
        // starts at padding.left + 102.
        float gap = AndroidUtilities.dp(6), w = (innerWidth() - gap * (row.buttons.size() - 1)) / row.buttons.size();
        float left = padding.left + i * (w + gap);
        // The rect is overwritten on each call, so it is valid only for the last index placed.
        rect.set(left, padding.top, left + w, padding.top + AndroidUtilities.dp(40));
    }

    @Override
    public void draw(Canvas canvas) {
        int accent = Theme.getColor(Theme.key_accent, owner.resourceTheme);
        for (int i = 0; i < row.buttons.size(); i++) {
            TL_keyboard.PageButton b = row.buttons.get(i);
            // Danger wins over success; a button with neither style uses the theme accent.
            int color = b.style != null && b.style.bg_danger ? 0xffe53935 : b.style != null && b.style.bg_success ? 0xff43a047 : accent;
            boolean filled = b.style != null && (b.style.bg_primary || b.style.bg_danger || b.style.bg_success);
            place(i);
            // Filled buttons ignore the press; outlined ones are tinted at alpha 0.25 while
            // pressed and 0.12 otherwise.
            box.setColor(filled ? color : Theme.multAlpha(i == pressed ? 0.25f : 0.12f, color));
            canvas.drawRoundRect(rect, AndroidUtilities.dp(8), AndroidUtilities.dp(8), box);
            label.setColor(filled ? 0xffffffff : color);
            // The label is cut with an ellipsis so that 6dp stay free on each side of the box.
            String text = TextUtils.ellipsize(RichMessageLayout.plainText(b.text), label, rect.width() - AndroidUtilities.dp(12), TextUtils.TruncateAt.END).toString();
            // Offsetting the baseline by half of ascent plus descent centres the text vertically
            // in the box.
            canvas.drawText(text, rect.centerX() - label.measureText(text) / 2, rect.centerY() - (label.ascent() + label.descent()) / 2, label);
        }
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        int hit = -1;
        // The loop does not break; boxes do not overlap, so at most one index matches.
        for (int i = 0; i < row.buttons.size(); i++) {
            place(i);
            if (rect.contains(ev.getX(), ev.getY())) {
                hit = i;
            }
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressed = hit;
        } else if (action == MotionEvent.ACTION_UP && pressed >= 0 && pressed == hit) {
            TL_keyboard.InlineButtonType type = row.buttons.get(hit).type;
            // The URL is opened only while a view is attached, because its Context is needed; if
            // no activity can open the link, the exception is logged.
            if (type instanceof TL_keyboard.TL_inlineButtonTypeUrl && owner.attachedView != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(((TL_keyboard.TL_inlineButtonTypeUrl) type).url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    owner.attachedView.getContext().startActivity(intent);
                } catch (Exception e) {
                    FileLog.error(e);
                }
            } else if (type instanceof TL_keyboard.TL_inlineButtonTypeCopy) {
                AndroidUtilities.addToClipboard(((TL_keyboard.TL_inlineButtonTypeCopy) type).copy_text);
            }
            pressed = -1;
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            pressed = -1;
        }
        if (owner.attachedView != null) {
            owner.attachedView.invalidate();
        }
        // After an UP, pressed is already -1, so the event is consumed only if it was over a
        // button.
        return hit >= 0 || pressed >= 0;
    }
}
