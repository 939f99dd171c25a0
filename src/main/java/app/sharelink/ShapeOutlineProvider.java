/*
 * Supplies a rounded-rectangle outline for a view from the host fragment's fields, and the mode
 * picks the shape. Mode 0 subtracts the view's position plus translation from the host values to
 * get the view's own coordinates. Any other mode insets by the host's inset fields and uses half
 * the remaining height as the corner radius.
 */
package app.sharelink;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final ShareLinkFragment host;
    public final int mode;

    public ShapeOutlineProvider(ShareLinkFragment p, int m) {
        mode = m;
        host = p;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        switch (mode) {
            case 0: {
                float top = view.getTranslationY() + view.getTop();
                float left = view.getTranslationX() + view.getLeft();
                int rl = Math.round(host.revealOffset - left), rt = Math.round(host.revealProgress - top);
                int rr = Math.round(host.tabsOffset - left), rb = Math.round(host.dragStartY - top);
                outline.setRoundRect(rl, rt, rr, rb, host.dragStartX);
                return;
            }
            default: {
                // The outline runs from bottomInset to height minus sideInset, so this value is
                // its height: height 100 with both insets 10 gives 80 and a radius of 40.
                int bottom = view.getHeight() - host.bottomInset - host.sideInset;
                outline.setRoundRect(host.topInset, host.bottomInset, view.getWidth() - host.topInset,
                        view.getHeight() - host.sideInset, bottom / 2f);
                return;
            }
        }
    }
}
