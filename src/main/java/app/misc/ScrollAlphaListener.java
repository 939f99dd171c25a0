/*
 * Applies each animation frame to a SheetController. Mode 0 reads an Integer value and scrolls the
 * web view of webViewContainer to it. Other modes read a Float and set it as fadeView's alpha.
 */
package app.misc;

import android.animation.ValueAnimator;

import org.telegram.ui.web.WebViewContainer;

public final class ScrollAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SheetController owner;

    public ScrollAlphaListener(SheetController sheetController, int i) {
        this.mode = i;
        this.owner = sheetController;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                // In mode 0 the animator must produce Integer values, and in other modes Float
                // values, or the cast throws ClassCastException.
                int scrollY = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                WebViewContainer container = this.owner.webViewContainer;
                // Frames that arrive while the container has no web view are dropped.
                if (container.getWebView() != null) {
                    container.getWebView().setScrollY(scrollY);
                    break;
                }
                break;
            default:
                this.owner.fadeView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                break;
        }
    }
}
