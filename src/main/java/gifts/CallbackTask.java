package gifts;

import android.view.View;

import app.profile.AdapterWrapper;
import cells.RenderState;

/** Kind 8: after an item was bound as it came into view, its renderer (when a view) redraws. */
public final class CallbackTask implements Runnable {
    public final AdapterWrapper wrapper;
    public final int kind;

    public CallbackTask(AdapterWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (wrapper.target instanceof RenderState) {
            Object renderer = ((RenderState) wrapper.target).renderer;
            if (renderer instanceof View) ((View) renderer).invalidate();
        }
    }
}
