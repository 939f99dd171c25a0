package org.telegram.ui.Wallet;

import org.telegram.ui.Components.PageRenderer;

/** Kind 4: lays out the label's text again before it is drawn at a new offset. */
public final class DrawableTask implements Runnable {
    public final PageRenderer renderer;
    public final int kind;

    public DrawableTask(PageRenderer renderer, int kind) {
        this.renderer = renderer;
        this.kind = kind;
    }

    @Override
    public void run() {
        renderer.invalidateSelf();
    }
}
