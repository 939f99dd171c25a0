package app.widgets;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Panel whose content can be hidden. */
public class PanelView extends FrameLayout {
    public View content;

    public PanelView(Context context) {
        super(context);
    }
}
