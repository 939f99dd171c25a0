/*
 * Lays out a code block's text in a monospace paint at 0.9 times the owner's text size, inset 10dp
 * on each side. When a language is set, the text starts lower to leave room for the label.
 * getContentHeight and draw use the same hasLanguage test, so the tinted box drawn always matches
 * the height reported for layout.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TextCell;

/** A code block: monospace text on a tinted rounded box, with its language above. */
public class PreformattedBlockItem extends BlockItem {
    public final String codeText;
    public final String language;
    public final TextLayoutCell textCell;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint languagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PreformattedBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockPreformatted block, PreformattedBlockItem previous) {
        super(owner, padding, maxWidth);
        String code = RichMessageLayout.plainText(block.text);
        // A null plain text becomes empty, so the equals check with the previous block cannot fail
        // on null.
        codeText = code == null ? "" : code;
        language = block.language;
        TextPaint mono = new TextPaint(owner.textPaint);
        mono.setTypeface(Typeface.MONOSPACE);
        mono.setTextSize(owner.textPaint.getTextSize() * 0.9f);
        // When the previous block has identical code, the new layout is built from that block's
        // already laid-out text rather than the plain string.
        CharSequence text = previous != null && previous.codeText.equals(codeText) ? previous.textCell.layout.getText() : codeText;
        // 20dp less than the inner width leaves the 10dp inset on both sides.
        textCell = new TextLayoutCell(owner, text, innerWidth() - AndroidUtilities.dp(20), Layout.Alignment.ALIGN_NORMAL, mono);
        textCell.textLeft = padding.left + AndroidUtilities.dp(10);
        // With a label the text starts 26dp down, below the label's 18dp baseline; otherwise it
        // starts 8dp down. Heights of 34dp and 16dp then leave 8dp below the text in both cases.
        textCell.textTop = padding.top + AndroidUtilities.dp(hasLanguage() ? 26 : 8);
        languagePaint.setTypeface(AndroidUtilities.getBoldTypeface());
        languagePaint.setTextSize(AndroidUtilities.dp(12));
    }

    private boolean hasLanguage() {
        return language != null && !language.isEmpty();
    }

    @Override
    protected int getContentHeight() {
        return AndroidUtilities.dp(hasLanguage() ? 34 : 16) + textCell.getHeight();
    }

    @Override
    protected int getContentWidth() {
        return innerWidth();
    }

    @Override
    public TextCell[] getTextCells() {
        return new TextCell[]{textCell};
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int color = Theme.getColor(Theme.key_quoteText, owner.resourceTheme);
        // The box uses the quote colour at 10% of its alpha; the label uses it at full strength.
        background.setColor(Theme.multAlpha(0.1f, color));
        rect.set(padding.left, padding.top, padding.left + innerWidth(), padding.top + getContentHeight());
        canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), background);
        if (hasLanguage()) {
            languagePaint.setColor(color);
            // The label baseline sits 18dp below the block's top edge, inside the 26dp gap left
            // above the text.
            canvas.drawText(CodeLanguageNames.b(language), padding.left + AndroidUtilities.dp(10), padding.top + AndroidUtilities.dp(18), languagePaint);
        }
        textCell.draw(canvas);
    }
}
