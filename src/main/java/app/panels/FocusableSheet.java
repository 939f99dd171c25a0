package app.panels;

import android.content.Context;
import android.widget.FrameLayout;

/** A sheet part that shows when its input has focus. */
public class FocusableSheet extends FrameLayout {
    public Runnable focusCallback;
    public boolean focused;

    public FocusableSheet(Context context) {
        super(context);
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        setSelected(focused);
    }
}
