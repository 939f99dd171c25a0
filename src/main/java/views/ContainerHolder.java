package views;

import android.content.Context;
import android.view.View;

import org.telegram.ui.Wallet.PreDrawListener;

/**
 * An empty view in a form screen whose pre-draw step (PreDrawListener kind 3) scales the screen's
 * pinned header; the step is in the window's observer only while the view is attached.
 */
public final class ContainerHolder extends View {
    public final Object screen;
    private final PreDrawListener preDraw = new PreDrawListener(3, this);

    public ContainerHolder(Object screen, Context context) {
        super(context);
        this.screen = screen;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDraw);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDraw);
        super.onDetachedFromWindow();
    }
}
