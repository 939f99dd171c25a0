/*
 * Builds the editor view for one table cell: a single-paragraph rich text field filled from the
 * cell's rich text and styled by its header and alignment flags, which its table can lock and
 * unlock.
 */
package app.cyrimex;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogState;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** One cell of a table block: an editor for the cell's text. */
public final class PageItem2 extends FrameLayout {
    public final TL_iv.pageTableCell cell;
    public final RichEditText editText;

    public PageItem2(Context context, ThemeResourcesProvider resourcesProvider, TL_iv.pageTableCell cell) {
        super(context);
        this.cell = cell;
        editText = new RichEditText(context, resourcesProvider);
        editText.setAllowNewlines(false);
        // The cell text is two points smaller than the font size setting but never below 8, so a
        // setting of 16 gives 14 and a setting of 9 gives 8.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.max(8, DialogState.fontSize - 2));
        editText.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(6), AndroidUtilities.dp(8), AndroidUtilities.dp(6));
        editText.setHint(org.telegram.messenger.LocaleController.getString(2131754020, null));
        if (cell.header) editText.setTypeface(AndroidUtilities.getBoldTypeface());
        // Centre is checked before right, so a cell flagged both ways is centred.
        editText.setGravity(cell.align_center ? android.view.Gravity.CENTER_HORIZONTAL : cell.align_right ? android.view.Gravity.END : android.view.Gravity.START);
        editText.setTextSilently(RichTextFormatter.toCharSequence(cell.text, null, true));
        editText.refreshSpans();
        addView(editText, new LayoutParams(-1, -2));
    }

    public void setLocked(boolean locked) {
        editText.setLocked(locked);
    }
}
