/*
 * Keeps the container a sheet builds into and creates themed labels using that container's
 * context.
 */
package app.forms;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.ui.ActionBar.Theme;

/** A sheet of form rows laid out in container. */
public class FormSheet {
    public final Object container;

    public FormSheet(LinearLayout container) {
        this.container = container;
    }

    public TextView createLabel(int sizeSp, int colorKey) {
        // container is declared as Object, but the constructor only accepts a LinearLayout, so
        // this cast always holds.
        TextView view = new TextView(((LinearLayout) container).getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(Theme.getColor(colorKey));
        return view;
    }
}
