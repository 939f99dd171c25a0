package actions;

import android.view.View;

/**
 * Kind 20 takes the taps on the wallet card of the card dialog, so they do not reach the
 * dialog's backdrop, which dismisses it.
 */
public final class ClickAction implements View.OnClickListener {
    public final int kind;

    public ClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Being the card's listener is the whole effect: the tap is consumed here.
    }
}
