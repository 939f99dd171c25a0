/*
 * Caches its measured height per width spec: repeated measure passes with the same width and no
 * pending layout reuse that height without measuring children, and every size change is passed to
 * listener.
 */
package app.dispatch;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Themed frame of a chat panel that measures again only when the width it gets changes, and tells
 * its listener of every new size.
 */
public class SizeCache extends FrameLayout {
    public final int themeType;
    public final ChatFragmentState panel;
    public final ChatListener listener;
    /**
     * Starts at -1 so the first measure always runs fully.
     */
    private int lastWidthSpec = -1;
    private int lastHeight;

    public SizeCache(int themeType, Context context, ChatFragmentState panel, ChatListener listener) {
        super(context);
        this.themeType = themeType;
        this.panel = panel;
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is compared, so a new height spec with the same width still returns
        // the cached height.
        if (widthMeasureSpec == lastWidthSpec && !isLayoutRequested()) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), lastHeight);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lastWidthSpec = widthMeasureSpec;
        lastHeight = getMeasuredHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            listener.onSizeChanged(w, h);
        }
    }
}
