/*
 * Pager layout inside a sheet container. It ignores touches above the container's top offset and
 * lets the pager intercept or handle gestures only when the container is within 1dp of that offset
 * and its content is scrolled to the top. The overridden touch methods check position first;
 * handleIntercept and handleTouch then check touchDown and scrollOffset before passing the event
 * to the pager.
 */
package app.dispatch;

import android.content.Context;
import android.view.MotionEvent;

import app.pager.PagerLayout;

import org.telegram.messenger.AndroidUtilities;

public final class TouchGuardLayout
extends PagerLayout {
    /**
     * host and sheet point to the same container passed to the constructor; offsets are read
     * through host and scrollOffset through sheet.
     */
    public final SheetContainer host;
    public final SheetContainer sheet;
    /**
     * Set on the first ACTION_DOWN (action 0); nothing in this class clears it.
     */
    public boolean touchDown;

    public TouchGuardLayout(SheetContainer sheetContainer, Context context) {
        super(context);
        this.host = sheetContainer;
        this.sheet = sheetContainer;
    }

    public final boolean handleIntercept(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.touchDown = true;
        }
        if (this.touchDown && this.sheet.scrollOffset <= 0) {
            // Any exception from the pager's intercept is ignored and counted as no intercept.
            try {
                return super.onInterceptTouchEvent(motionEvent);
            }
            catch (Exception exception) {
            }
        }
        return false;
    }

    public final boolean handleTouch(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            this.touchDown = true;
        }
        if (this.touchDown && this.sheet.scrollOffset <= 0) {
            return super.onTouchEvent(motionEvent);
        }
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Only an ACTION_DOWN above the top offset is refused, which drops that gesture; move
        // events of a gesture that started lower are still dispatched even above the offset.
        if (motionEvent.getY() < SheetContainer.getTopOffset(this.host) && motionEvent.getAction() == 0) {
            return false;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getY() < SheetContainer.getTopOffset(this.host)) {
            return false;
        }
        // A gap of more than 1dp between the top offset and the container's offset blocks
        // interception: at density 3, a top offset of 300 and an offset of 310 differ by 10, which
        // is more than 3.
        if (Math.abs(SheetContainer.getTopOffset(this.host) - this.host.offset) > AndroidUtilities.dp(1.0f)) {
            return false;
        }
        return this.handleIntercept(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getY() < SheetContainer.getTopOffset(this.host)) {
            return false;
        }
        if (Math.abs(SheetContainer.getTopOffset(this.host) - this.host.offset) > AndroidUtilities.dp(1.0f)) {
            return false;
        }
        return this.handleTouch(motionEvent);
    }
}
