package walletui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.Wallet.WalletHomeFragment;

/**
 * The layer over the wallet's action bar that carries the balance while the card scrolls away:
 * its children are drawn through the fragment's overlay matrix (card position blended into the
 * bar); it never takes touches.
 */
public class ViewHolder extends FrameLayout {
    public final WalletHomeFragment fragment;

    public ViewHolder(WalletHomeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
        setWillNotDraw(false);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (!fragment.balanceInContainer) return super.drawChild(canvas, child, drawingTime);
        canvas.save();
        canvas.concat(fragment.overlayMatrix);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return result;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
