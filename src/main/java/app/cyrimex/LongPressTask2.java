/*
 * Deferred action on a RichEditText picked by kind: kind 0 completes a long press on the pressed
 * span, kind 1 refreshes layout, and any other kind refreshes selection.
 */
package app.cyrimex;

public final class LongPressTask2 implements Runnable {
    public final int kind;
    public final RichEditText view;

    public LongPressTask2(RichEditText view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                RichEditText view = this.view;
                // The long press takes effect only if a span is still pressed and a listener is
                // set; otherwise the task does nothing.
                if (view.pressedSpan != null && view.spanListener != null) {
                    // longPressed is set before the popup content is deactivated and the span
                    // style is applied.
                    view.longPressed = true;
                    view.pressedSpan.getPopup().content.setActive(false);
                    // A haptic failure is swallowed so that applySpanStyle still runs. spanListener
                    // must be a ButtonSpanListener or the cast throws.
                    try {
                        view.performHapticFeedback(0);
                    } catch (Exception ignored) {
                    }
                    ((ButtonSpanListener)view.spanListener).applySpanStyle(view, view.pressedSpan, true);
                    return;
                }
                return;
            case 1:
                this.view.refreshLayout();
                return;
            default:
                this.view.refreshSelection();
                return;
        }
    }
}
