/*
 * A horizontal scroll view whose mode adds one of two behaviours: mode 0 limits its measured
 * width, and mode 1 consults the host page's text selection helper and redraws after every scroll.
 * Any other mode behaves as a plain HorizontalScrollView.
 */
package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import org.telegram.ui.Cells.TextSelectionHelper;

/**
 * Behaviour depends on mode: 0 caps the measured width, 1 reacts to scrolling. host is cast
 * without a check, so it must be a WideBlockView in mode 0 and a PageBlockSet in mode 1.
 */
public final class ClampedScrollView extends HorizontalScrollView {
	public final int mode;
	public final FrameLayout host;

	public ClampedScrollView(FrameLayout host, Context context, int mode) {
		super(context);
		this.mode = mode;
		this.host = host;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		switch (mode) {
			case 0: {
				int modeW = MeasureSpec.getMode(widthMeasureSpec);
				if (modeW == MeasureSpec.EXACTLY) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				} else {
					int w = MeasureSpec.getSize(widthMeasureSpec);
					// Measuring with an unspecified width lets the content report its full width,
					// which is then capped by the host's maxWidth and, under AT_MOST, by the given
					// size. A natural width of 900 with maxWidth 800 gives 500 under AT_MOST 500
					// and 800 when unspecified.
					super.onMeasure(MeasureSpec.makeMeasureSpec(w, 0), heightMeasureSpec);
					int childW = getMeasuredWidth();
					int maxW = ((WideBlockView) host).maxWidth;
					if (modeW == MeasureSpec.AT_MOST) {
						maxW = Math.min(maxW, w);
					}
					childW = Math.min(childW, maxW);
					setMeasuredDimension(childW, getMeasuredHeight());
				}
				break;
			}
			default: {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				break;
			}
		}
	}

	@Override
	public void onScrollChanged(int x, int y, int oldX, int oldY) {
		switch (mode) {
			case 1: {
				super.onScrollChanged(x, y, oldX, oldY);
				PageBlockSet container = (PageBlockSet) host;
				EditorHolder holder = container.selectionHost;
				if (holder != null) {
					TextSelectionHelper tsh = holder.page.getTextSelectionHelper();
					if (tsh != null && tsh.x()) {
						tsh.w();
					}
				}
				invalidate();
				break;
			}
			default: {
				super.onScrollChanged(x, y, oldX, oldY);
				break;
			}
		}
	}
}
