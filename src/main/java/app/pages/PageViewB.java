package app.pages;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.ui.Components.EditTextBoldCursor;

/** Third page of the community sheet, with a number field. */
public class PageViewB extends FrameLayout {
    public final EditTextBoldCursor textField;

    public PageViewB(Context context) {
        super(context);
        textField = new EditTextBoldCursor(context);
        addView(textField);
    }
}
