/*
 * Base FrameLayout for page item rows, computing padding from stored insets and item state and
 * mirroring it for RTL layouts. setInsets stores four insets and applies them at once, with
 * extraInset on the leading side. updatePadding recomputes padding from a content size, and
 * applyIndex forwards to it. selectionCache starts with lastId Long.MIN_VALUE and value -1, and
 * bindItem animates it through a DelegatingCallback.
 */
package app.cyrimex;

import android.content.Context;
import android.widget.FrameLayout;

import app.callback.DelegatingCallback;
import interpolation.Interpolators;
import metrics.MetricsHelper;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;

public abstract class PageItemLayout
		extends FrameLayout
		implements PageMarker2 {
    public int topInset;
    public int bottomInset;
    public int extraInset;
    public int leftInset;

    public final AnimatedIntState selectionCache;
    public int rightInset;
    public PageItem item;

	public PageItemLayout(Context context) {
		super(context);
		selectionCache = new AnimatedIntState();
		selectionCache.lastId = Long.MIN_VALUE;
		selectionCache.currentValue = -1;
	}

	/** The leading inset being shown, animated toward the item's target. */
	public int index;

	public void applyIndex(int index) {
		updatePadding(index);
	}

	public final void bindItem(PageItem item) {
		DelegatingCallback factory = new DelegatingCallback(this, 6);
		selectionCache.animateValue(item, factory);
	}

	public int getLeadingInset() {
		return 0;
	}

	public void updatePadding(int contentSize) {
		int baseInset = MetricsHelper.size(item);
		// getLeadingInset returns 0 here and can be overridden. It is added only when contentSize
		// or baseInset is positive.
		int paddingOffset = (contentSize > 0 || baseInset > 0) ? getLeadingInset() : 0;
		int topPad = topInset, bottomPad = bottomInset;
		// The item's left and right margins drive the top and bottom padding: a margin of 0 or
		// less gives 0, otherwise the interpolated value in dp.
		if(item != null && item.hasLeftInset) {
			topPad = (item.leftMargin <= 0) ? 0
					: AndroidUtilities.dp(Interpolators.interpolate(
					item.leftMargin, 1, 16, 10));
		}
		if(item != null && item.hasRightInset) {
			bottomPad = (item.rightMargin <= 0) ? 0
					: AndroidUtilities.dp(Interpolators.interpolate(
					item.rightMargin, 1, 16, 10));
		}
		int leadingStart = contentSize + paddingOffset;
		int leadingEnd = baseInset + paddingOffset;
		// Under RTL, leadingStart moves to the right side. For example, contentSize 8, baseInset 4
		// and offset 0 give LTR left padding leftInset+8 and right padding rightInset+4, swapped
		// under RTL.
		if(LocaleController.isRTL) {
			setPadding(leftInset + leadingEnd, topPad,
					rightInset + leadingStart, bottomPad);
		} else {
			setPadding(leftInset + leadingStart, topPad,
					rightInset + leadingEnd, bottomPad);
		}
	}

	public final void setInsets(int left, int top, int right, int bottom) {
		leftInset = left;
		topInset = top;
		rightInset = right;
		bottomInset = bottom;
		int extra = extraInset;
		if(LocaleController.isRTL) {
			setPadding(left, top, right + extra, bottom);
		} else {
			setPadding(left + extra, top, right, bottom);
		}
	}
}
