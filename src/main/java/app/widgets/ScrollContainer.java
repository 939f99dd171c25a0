/*
 * A ScrollView subclass that adds nothing beyond the context constructor.
 */
package app.widgets;

import android.content.Context;
import android.widget.ScrollView;

public class ScrollContainer extends ScrollView {

    public ScrollContainer(Context context) {
        super(context);
    }
}
