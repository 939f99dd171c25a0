package org.telegram.ui.Cells;

import android.content.Context;

/**
 * Check mark over a message: state 0 hidden, 1 shown, 2 pressed; it hides itself through
 * hideRunnable a while after a change.
 */
public class CheckBoxCell2 extends CheckBoxCell {
    public int state;
    public final SelectableCell hideRunnable = new SelectableCell(this);

    public CheckBoxCell2(Context context) {
        super(context, null);
    }

    /** Only a visible, enabled mark reacts to taps. */
    public boolean isInteractive() {
        return isEnabled() && getVisibility() == VISIBLE;
    }
}
