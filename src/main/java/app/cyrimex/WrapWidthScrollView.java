/*
 * A HorizontalScrollView whose width is its content's width. That width is limited by the parent's
 * AT_MOST bound, and an EXACTLY width from the parent is used as given. Both switch branches run
 * the same logic, so kind does not change the result.
 */
package app.cyrimex;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class WrapWidthScrollView extends HorizontalScrollView {
    public final int kind;

    public WrapWidthScrollView(Context context, int kind) {
        super(context);
        this.kind = kind;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (this.kind) {
            case 0:
                int mode = View.MeasureSpec.getMode(widthMeasureSpec);
                int size = View.MeasureSpec.getSize(widthMeasureSpec);
                // 1073741824 is MeasureSpec.EXACTLY: a fixed width is measured normally.
                if (mode == 1073741824) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    break;
                } else {
                    // Measuring with UNSPECIFIED width lets the content report its natural width,
                    // not one stretched to the parent.
                    super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, 0), heightMeasureSpec);
                    int measuredWidth = getMeasuredWidth();
                    // Integer.MIN_VALUE is MeasureSpec.AT_MOST. For an AT_MOST 500 bound, content
                    // 800 wide gives 500 and content 300 wide gives 300. An UNSPECIFIED parent
                    // leaves the natural width as it is.
                    if (mode == Integer.MIN_VALUE) {
                        measuredWidth = Math.min(measuredWidth, size);
                    }
                    setMeasuredDimension(measuredWidth, getMeasuredHeight());
                    break;
                }
            default:
                // Same rule as case 0: fixed width is kept, natural width otherwise, capped only
                // under AT_MOST.
                int mode2 = View.MeasureSpec.getMode(widthMeasureSpec);
                int size2 = View.MeasureSpec.getSize(widthMeasureSpec);
                if (mode2 == 1073741824) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    break;
                } else {
                    super.onMeasure(View.MeasureSpec.makeMeasureSpec(size2, 0), heightMeasureSpec);
                    int measuredWidth2 = getMeasuredWidth();
                    if (mode2 == Integer.MIN_VALUE) {
                        measuredWidth2 = Math.min(measuredWidth2, size2);
                    }
                    setMeasuredDimension(measuredWidth2, getMeasuredHeight());
                    break;
                }
        }
    }
}
