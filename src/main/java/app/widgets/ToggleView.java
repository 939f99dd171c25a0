/*
 * A plain View subclass with only the context constructor.
 */
package app.widgets;

import android.content.Context;
import android.view.View;

public class ToggleView extends View {

    public ToggleView(Context context) {
        super(context);
    }
}
