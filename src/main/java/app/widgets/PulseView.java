package app.widgets;

import android.content.Context;
import android.view.View;

/** A view redrawn once per batch of pulses; dirty marks a pending redraw. */
public class PulseView extends View {
    public boolean dirty;

    public PulseView(Context context) {
        super(context);
    }
}
