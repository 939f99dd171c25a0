package ui.blur;

import android.view.View;

import java.lang.ref.WeakReference;

import app.cyrimex.CaptionHolder;
import app.shadow.GlassDrawable;

import cyrimex.EditDoneListener;

/**
 * Kind 0: run by the layer animator on each frame of a tracked glass layer; it redraws the layer
 * and the view it belongs to, while that view is alive. Kind 14: the caption field of a page block
 * commits its text into the block's caption.
 */
public final class ApiException implements Runnable, EditDoneListener {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ApiException(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
        View view = ((WeakReference<View>) argument).get();
        if (view != null) {
            ((GlassDrawable) owner).invalidateSelf();
            view.invalidate();
        }
    }

    @Override
    public boolean canDismiss() {
        return false;
    }

    @Override
    public void handleAction() {
        ((CaptionHolder) owner).saveCaptionText();
    }
}
