package handlers;

import android.view.View;

/**
 * Releases what a rich message layout attached to a view, once the view is detached.
 */
public interface ReleaseHandler {
    void release(View view);
}
