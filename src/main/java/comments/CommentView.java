/*
 * A TextView that paints solid blocks over spoiler-styled spans after the normal text draw, until
 * revealed is set. It also refuses long presses while selection is off. The blocks take the
 * current text colour, so the hidden words merge into them.
 */
package comments;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.StyledSpan;
import org.telegram.ui.Components.TextSpanStyle;

/**
 * The comment of a transaction. Text under a spoiler style is covered until it is revealed; the
 * text can be selected when selectionEnabled.
 */
public class CommentView extends TextView {
    public final ThemeResourcesProvider resourcesProvider;
    public boolean selectionEnabled = true;
    public boolean revealed;
    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path coverPath = new Path();

    public CommentView(Context context) {
        this(context, null, false);
    }

    public CommentView(Context context, ThemeResourcesProvider resourcesProvider, boolean revealed) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        this.revealed = revealed;
    }

    @Override
    public boolean performLongClick() {
        // A long press reaches TextView only while selection is enabled; otherwise it is reported
        // as not handled.
        return selectionEnabled && super.performLongClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence text = getText();
        Layout layout = getLayout();
        // Nothing is covered once revealed, before a layout exists, or for plain text without
        // spans.
        if (revealed || layout == null || !(text instanceof Spanned)) return;
        Spanned spanned = (Spanned) text;
        // The colour is set on every draw, so the covers follow a changed text colour.
        coverPaint.setColor(getCurrentTextColor());
        for (StyledSpan span : spanned.getSpans(0, spanned.length(), StyledSpan.class)) {
            if ((span.style.flags & TextSpanStyle.FLAG_SPOILER) == 0) continue;
            coverPath.reset();
            // The selection path follows the span across wrapped lines. It is in layout
            // coordinates, hence the translate by the total padding.
            layout.getSelectionPath(spanned.getSpanStart(span), spanned.getSpanEnd(span), coverPath);
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            canvas.drawPath(coverPath, coverPaint);
            canvas.restore();
        }
    }
}
