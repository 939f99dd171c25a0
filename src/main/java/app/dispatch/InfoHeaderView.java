package app.dispatch;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Column of an info screen's header: a title and a subtitle above the content.
 */
public class InfoHeaderView extends LinearLayout {
    public InfoHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }
}
