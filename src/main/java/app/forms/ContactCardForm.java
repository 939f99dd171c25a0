package app.forms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui2.FormField;
import org.telegram.ui.ActionBar.Theme;

/**
 * The "my contact card" form of a closed chat: its layout, fields, error line and dialog, and
 * what receives the card.
 */
public class ContactCardForm {
    public Object onSubmit;
    public LinearLayout layout;
    public FormField[] fields;
    public View errorView;
    public Object dialog;

    public TextView createTextView(int sizeSp, int colorKey) {
        TextView view = new TextView(layout.getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(Theme.getColor(colorKey));
        return view;
    }
}
