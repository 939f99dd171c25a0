/*
 * A horizontal scroller that caps its own width and fades whichever edges still have content to
 * scroll to. onMeasure lets the children measure without a width limit and then clamps the result
 * to the owner's maxWidth. dispatchDraw draws the children into an offscreen layer and paints 48dp
 * edge fades over them through edgeFadePainter. Each edge's strength comes from its own
 * AnimatedFloat, eased over 300 ms.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.HorizontalScrollView;

import app.ui2.EngineConnection;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.BezierInterpolator;

public final class FadingScrollView extends HorizontalScrollView {

    public final EngineConnection edgeFadePainter = new EngineConnection(29);
    public final AnimatedFloat leftFadeAnimator;
    public final AnimatedFloat rightFadeAnimator;
    public final EditorFragment owner;

    public FadingScrollView(EditorFragment owner, Context context) {
        super(context);
        this.owner = owner;
        BezierInterpolator easing = BezierInterpolator.h;
        leftFadeAnimator = new AnimatedFloat(this, 300L, easing);
        rightFadeAnimator = new AnimatedFloat(this, 300L, easing);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        // An exact width is kept as given; only the at-most and unspecified modes are clamped
        // below.
        if (mode == 1073741824) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Remeasuring in unspecified mode lets the content report its full width, which is then
        // cut down. For example, content 900 wide under at-most 600 with maxWidth 400 ends at
        // min(900, min(400, 600)) = 400, and in unspecified mode at min(900, 400) = 400.
        int unboundedSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), 0);
        super.onMeasure(unboundedSpec, heightMeasureSpec);
        int maxW = owner.maxWidth;
        int measuredW = getMeasuredWidth();
        if (mode == Integer.MIN_VALUE) {
            measuredW = Math.min(measuredW, Math.min(maxW, View.MeasureSpec.getSize(widthMeasureSpec)));
        } else {
            measuredW = Math.min(measuredW, maxW);
        }
        setMeasuredDimension(measuredW, getMeasuredHeight());
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        boolean canScrollLeft = canScrollHorizontally(-1);
        // The returned value eases between the two states, so a fade shrinks gradually after the
        // end is reached instead of vanishing at once.
        float leftAlpha = leftFadeAnimator.animateTo(canScrollLeft);
        boolean canScrollRight = canScrollHorizontally(1);
        float rightAlpha = rightFadeAnimator.animateTo(canScrollRight);
        boolean fading = leftAlpha > 0.0f || rightAlpha > 0.0f;
        if (fading) {
            // The layer bounds follow the scroll offset, so they cover exactly the visible window,
            // and the fades drawn later blend with the children inside this layer.
            canvas.saveLayerAlpha(getScrollX(), 0.0f, getScrollX() + getWidth(), getHeight(), 255, 31);
        }
        super.dispatchDraw(canvas);
        // This is the same test as fading, so the two restores below run only when the layer was
        // saved, and they stay balanced with it.
        if (!(leftAlpha > 0.0f) && !(rightAlpha > 0.0f)) return;
        canvas.save();
        EngineConnection fade = edgeFadePainter;
        if (leftAlpha > 0.0f) {
            RectF leftRect = AndroidUtilities.rectTmp;
            leftRect.set(getScrollX(), 0.0f, getScrollX() + AndroidUtilities.dp(48.0f), getHeight());
            // rectTmp is a shared scratch rectangle. It can be reset for the right edge because
            // this call has finished using it.
            fade.drawEdgeFade(canvas, leftRect, 0, leftAlpha);
        }
        if (rightAlpha > 0.0f) {
            RectF rightRect = AndroidUtilities.rectTmp;
            rightRect.set(getScrollX() + getWidth() - AndroidUtilities.dp(48.0f), 0.0f, getScrollX() + getWidth(), getHeight());
            fade.drawEdgeFade(canvas, rightRect, 2, rightAlpha);
        }
        // The first restore undoes save() and the second pops the layer pushed by saveLayerAlpha.
        canvas.restore();
        canvas.restore();
    }
}
