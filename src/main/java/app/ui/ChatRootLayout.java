/*
 * Paints a header background strip across the top of a frame layout, as tall as the action bar
 * plus the status bar while the layout occupies it. The setters store the new value and ask for a
 * new layout or a redraw, and onDraw recomputes the bounds on every pass, so width changes need no
 * extra call.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.ActionBarLayout;

/** Root of a chat screen: draws the header background above the content. */
public class ChatRootLayout extends FrameLayout {
    public final ActionBarLayout parentLayout;
    public final int mode;
    public Drawable headerBackground;
    public boolean occupyStatusBar = true;

    public ChatRootLayout(Context context, ActionBarLayout parentLayout, int mode) {
        super(context);
        this.parentLayout = parentLayout;
        this.mode = mode;
        // A FrameLayout skips onDraw unless this is cleared, so without it the header would never
        // be painted.
        setWillNotDraw(false);
    }

    public void setOccupyStatusBar(boolean occupy) {
        occupyStatusBar = occupy;
        requestLayout();
    }

    public void setHeaderBackground(Drawable drawable) {
        headerBackground = drawable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (headerBackground != null) {
            // The header is drawn before the children are dispatched, so child views paint over
            // it.
            int height = ActionBar.getCurrentActionBarHeight() + (occupyStatusBar ? AndroidUtilities.statusBarHeight : 0);
            headerBackground.setBounds(0, 0, getWidth(), height);
            headerBackground.draw(canvas);
        }
    }
}
