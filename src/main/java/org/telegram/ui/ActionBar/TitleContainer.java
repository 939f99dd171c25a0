/*
 * Stacks title views and a subtitle across the full width minus sideInset on each side, and
 * centres the title-plus-subtitle block vertically. Title views are created on demand with the
 * action bar's title colour, and text views for subtitles with its subtitle colour. updateColors
 * copies those colours again after the action bar changes them. Every non-subtitle child gets the
 * same top, so the two title views overlap in place.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

/** Holds the two title views (the incoming one at index 0) and the subtitle, stacked and centred. */
public class TitleContainer extends FrameLayout {
    public final SearchActionBar actionBar;
    public final TitleTextView[] titleViews = new TitleTextView[2];
    public TitleTextView subtitleView;
    public TitleTextView spareSubtitleView;
    public CharSequence subtitle;
    public int sideInset;

    public TitleContainer(SearchActionBar actionBar, Context context) {
        super(context);
        this.actionBar = actionBar;
    }

    public TitleTextView ensureTitleView(int index) {
        if (titleViews[index] == null) {
            TitleTextView view = new TitleTextView(getContext(), 18, true);
            view.setTextColor(actionBar.titleColor);
            // Only index 0 starts shown; another index stays hidden until the caller makes it
            // visible.
            view.setVisibility(index == 0 ? VISIBLE : GONE);
            titleViews[index] = view;
            addView(view);
        }
        return titleViews[index];
    }

    public TitleTextView createTextView() {
        TitleTextView view = new TitleTextView(getContext(), 14, false);
        view.setTextColor(actionBar.subtitleColor);
        addView(view);
        return view;
    }

    public void setSubtitle(CharSequence text) {
        subtitle = text;
        if (subtitleView == null) {
            subtitleView = createTextView();
        }
        subtitleView.updateText(text, false);
        // Null or empty text hides the subtitle, and onLayout then leaves it out of the centring.
        subtitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        requestLayout();
    }

    public void updateColors() {
        for (TitleTextView view : titleViews) {
            if (view != null) {
                view.setTextColor(actionBar.titleColor);
            }
        }
        for (TitleTextView view : new TitleTextView[]{subtitleView, spareSubtitleView}) {
            if (view != null) {
                view.setTextColor(actionBar.subtitleColor);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - sideInset * 2;
        // Children may be narrower than the inner width but never wider: 1080 wide with sideInset
        // 48 gives 984, and a negative result clamps to 0.
        int spec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.AT_MOST);
        for (int a = 0; a < getChildCount(); a++) {
            getChildAt(a).measure(spec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // With no height given the bar takes 56dp; otherwise it takes the given size whatever its
        // mode.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? AndroidUtilities.dp(56) : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean hasSubtitle = subtitleView != null && subtitleView.getVisibility() != GONE;
        int titleHeight = titleViews[0] != null ? titleViews[0].getMeasuredHeight() : 0;
        int subtitleHeight = hasSubtitle ? subtitleView.getMeasuredHeight() : 0;
        // Centres the block: height 168, title 60 and subtitle 40 give top 34, with the subtitle
        // at 94. Only titleViews[0] counts toward the title height.
        int top = (b - t - titleHeight - subtitleHeight) / 2;
        for (int a = 0; a < getChildCount(); a++) {
            View child = getChildAt(a);
            boolean isSubtitle = child == subtitleView || child == spareSubtitleView;
            int y = isSubtitle ? top + titleHeight : top;
            child.layout(sideInset, y, sideInset + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
