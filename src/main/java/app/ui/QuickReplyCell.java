/*
 * Row view for one quick reply: set binds the reply, its label and the divider flag. The inner
 * CheckBox records the selection and mirrors it onto the row's selected state.
 */
package app.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Row of a quick reply: its name, a check box and an optional divider. */
public class QuickReplyCell extends FrameLayout {
    public final TextView nameView;
    public final CheckBox checkBox = new CheckBox();
    public final boolean compact;
    public QuickReply reply;
    public boolean divider;

    public QuickReplyCell(Context context, ThemeResourcesProvider resourcesProvider, boolean compact) {
        super(context);
        this.compact = compact;
        nameView = new TextView(context);
        nameView.setTextSize(16);
        nameView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        nameView.setPadding(AndroidUtilities.dp(62), 0, AndroidUtilities.dp(16), 0);
        // The row is 48dp high in compact mode and 58dp otherwise, and as wide as its parent.
        addView(nameView, new LayoutParams(-1, AndroidUtilities.dp(compact ? 48 : 58)));
        setWillNotDraw(false);
    }

    public void set(QuickReply reply, CharSequence text, boolean divider) {
        this.reply = reply;
        this.divider = divider;
        // Without custom text the label is the reply name after a slash, so a reply named hello
        // shows /hello. In that case reply must not be null.
        nameView.setText(text != null ? text : "/" + reply.name);
        invalidate();
    }

    /** Selection state of the row. */
    public final class CheckBox {
        public boolean checked;

        public void setChecked(boolean checked, boolean animated) {
            this.checked = checked;
            // setSelected and invalidate act on the enclosing cell, because CheckBox is an inner
            // class.
            setSelected(checked);
            invalidate();
        }
    }
}
