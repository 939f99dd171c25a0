/*
 * Full-window layer that consumes every touch and closes on finger lift. Closing removes it from
 * its parent and clears the host's open-menu record.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** Full-window layer that holds an open menu popup; a tap outside the popup closes it. */
public class MenuOverlay extends FrameLayout {
    public final MenuHost host;

    public MenuOverlay(Context context, MenuHost host) {
        super(context);
        this.host = host;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            close();
        }
        // Returning true for every event keeps touches from reaching the views under the overlay.
        return true;
    }

    public void close() {
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        // Cleared only while this overlay is still the host's open one, so closing a stale overlay
        // leaves a newer menu recorded.
        if (host.getOpenMenuOverlay() == this) {
            host.setOpenMenu(null, null);
        }
    }
}
