/*
 * Runs after a hold on an inline button; if the button is still pressed, it ends the press and
 * opens either the editor's span menu or the ordinary long click.
 */
package app.dispatch;

import android.view.HapticFeedbackConstants;

import app.cyrimex.ButtonRowHandler;
import app.cyrimex.DialogTarget;
import app.cyrimex.InlineButtonView;

/**
 * Kind 10: a held inline button. The tap is cancelled; in the page editor the button's menu opens,
 * elsewhere the button's long click runs.
 */
public final class LongPressTask implements Runnable {
    public final InlineButtonView view;
    public final int index;
    public final int kind;

    public LongPressTask(InlineButtonView view, int index, int kind) {
        this.view = view;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The finger was lifted before this ran, so the hold never became a long press.
        if (!view.pressed) {
            return;
        }
        // Marks the press as used so lifting the finger afterwards does not also count as a tap.
        view.cancelled = true;
        view.pressed = false;
        view.drawable.setPressed(false);
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        if (view.parent.listener instanceof ButtonRowHandler && view.parent.item != null) {
            ButtonRowHandler handler = (ButtonRowHandler) view.parent.listener;
            if (handler.page.editorCallbacks != null) {
                // index is this button's place in its row, so the menu acts on that button;
                // returning here skips the long click.
                handler.page.editorCallbacks.showSpanMenu(new DialogTarget(handler.page, view.parent.item, index), view);
                return;
            }
        }
        view.performLongClick();
    }
}
