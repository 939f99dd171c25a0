package app.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Preview of a peer over a chat: it opens and closes, can be made inactive, and has a row of
 * controls shown while it is closed.
 */
public class PeerView extends FrameLayout {
    /** The controls under the preview. */
    public static final class Controls extends FrameLayout {
        public Controls(Context context) {
            super(context);
        }

        public void setShown(boolean shown) {
            animate().alpha(shown ? 1f : 0f).setDuration(200).start();
            setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public final Controls controls;
    public PeerViewCallback callback;
    public Runnable onImageLoaded;
    public boolean closed;
    public boolean dismissed;

    public PeerView(Context context) {
        super(context);
        controls = new Controls(context);
        addView(controls);
    }

    // Hides the preview but not the controls, which show while it is closed.
    public void setOpen(boolean open) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != controls) {
                getChildAt(i).setVisibility(open ? View.VISIBLE : View.GONE);
            }
        }
        if (callback != null) {
            callback.setVisible(open);
        }
    }

    public void setActive(boolean active) {
        setEnabled(active);
        setAlpha(active ? 1f : 0.5f);
    }
}
