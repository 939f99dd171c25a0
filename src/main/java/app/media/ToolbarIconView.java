/*
 * An ImageView holding its RichTextRowView and kind, with the icon centred at its own size and
 * unscaled.
 */
package app.media;

import android.content.Context;
import android.widget.ImageView;

import app.cyrimex.RichTextRowView;

/** Menu button of a rich text row (kind 7). */
public class ToolbarIconView extends ImageView {
    public final int kind;
    public final RichTextRowView row;

    public ToolbarIconView(int kind, Context context, RichTextRowView row) {
        super(context);
        this.kind = kind;
        this.row = row;
        setScaleType(ScaleType.CENTER);
    }
}
