package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** A bar that holds a timer button (S0), used as the target of its toggle. */
public class TimerButtonBar extends FrameLayout {
    public final TimerButton S0;

    public TimerButtonBar(Context context, TimerButton timer) {
        super(context);
        S0 = timer;
        addView(timer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.END));
    }
}
