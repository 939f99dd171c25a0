/*
 * Layer that draws the fading trail of fly.flightPath beneath its children and keeps asking for
 * frames until the trail has faded.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

/** Layer of a transaction flight: the fading trail under the flying tile. */
public final class FlightContainer extends FrameLayout {
    public final TransactionFlyAnimator fly;

    public FlightContainer(TransactionFlyAnimator fly, Context context) {
        super(context);
        this.fly = fly;
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before super, so the trail lies under the flying tile; while points remain,
        // another frame is posted so the fade goes on even if nothing else invalidates.
        if (fly.flightPath.draw(canvas)) {
            postInvalidateOnAnimation();
        }
        super.dispatchDraw(canvas);
    }
}
