package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

/** Content wider than the page scrolls sideways inside it, up to maxWidth wide. */
public class WideBlockView extends FrameLayout {
    public int maxWidth;
    public final ClampedScrollView scrollView;

    public WideBlockView(Context context, int maxWidth) {
        super(context);
        this.maxWidth = maxWidth;
        scrollView = new ClampedScrollView(this, context, 0);
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView, new LayoutParams(-2, -2));
    }
}
