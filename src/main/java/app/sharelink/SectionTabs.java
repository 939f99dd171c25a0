/*
 * Shows a horizontally scrolling row of tab views, one per section, and keeps the selected tab in
 * view. setSections rebuilds the row and clears the selection, and selectTab then scrolls just far
 * enough to reveal the chosen tab with a margin. When draw has a dispatcher, it first paints a
 * pill-shaped backdrop taken from the fragment's views and insets, then the tabs, then the player
 * overlay on top. Geometry comes from the fragment's scratch rects, arrays and path, which this
 * class writes into on every frame.
 */
package app.sharelink;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.TabRowLayout;
import app.ui3.CallbackDispatcher;

public final class SectionTabs extends HorizontalScrollView {

    public final ShareThemeRecyclerView host;
    public final TabRowLayout tabContainer;
    /**
     * A value of -1 means no tab is selected. selectTab ignores the index it already holds, so
     * resetting to -1 lets the next selection through.
     */
    public int selectedIndex;
    public float selectionOffset;
    public final Paint highlightPaint;
    /**
     * When non-null, draw casts its target to ShareLinkFragment and its argument to SectionTabs.
     * Those casts fail on other types.
     */
    public CallbackDispatcher dispatcher;
    public PlayerFragment player;

    public SectionTabs(ShareThemeRecyclerView host, Context ctx) {
        super(ctx);
        this.host = host;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.highlightPaint = new Paint(1);
        this.selectedIndex = -1;
        this.selectionOffset = Float.NaN;
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setFillViewport(true);
        // Without this, the framework can skip draw for a view group and call dispatchDraw
        // directly, and the overridden draw below would never run.
        setWillNotDraw(false);
        tabContainer = new TabRowLayout(24, ctx, this);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        tabContainer.setPadding(AndroidUtilities.dp(3.0f), 0, AndroidUtilities.dp(3.0f), 0);
        // The sizes -2 and -1 are WRAP_CONTENT and MATCH_PARENT. With setFillViewport, the row
        // stretches to at least the scroller's width.
        addView(tabContainer, new FrameLayout.LayoutParams(-2, -1));
        highlightPaint.setColor(0x5CFFFFFF);
    }

    /**
     * Out-of-range indexes and the current index are ignored. The tab is padded by 30dp on each
     * side and scrolled only as far as needed. Example at density 3 (30dp = 90px): width 300,
     * scrollX 0, tab right 320 gives a padded right of 410, so the view scrolls to 110.
     */
    public final void selectTab(int index, boolean animated) {
        if (index == selectedIndex || index < 0 || index >= tabContainer.getChildCount()) {
            return;
        }
        selectedIndex = index;
        if (!animated) {
            // A jump without animation drops any in-between selection offset by resetting it to
            // NaN.
            selectionOffset = Float.NaN;
        }
        View tabView = tabContainer.getChildAt(index);
        int left = tabView.getLeft() - AndroidUtilities.dp(30.0f);
        int right = tabView.getRight() + AndroidUtilities.dp(30.0f);
        // The left edge takes priority. The right edge is checked only when the padded left edge
        // is already visible.
        if (left < getScrollX()) {
            if (animated) {
                smoothScrollTo(left, 0);
            } else {
                scrollTo(left, 0);
            }
        } else {
            int scrollX = getScrollX();
            int width = getWidth();
            if (right > scrollX + width) {
                if (animated) {
                    smoothScrollTo(right - width, 0);
                } else {
                    scrollTo(right - width, 0);
                }
            }
        }
        // Redraws the row so the new selection shows even when no scroll happens.
        tabContainer.invalidate();
    }

    /**
     * Each tab's ClickAction carries its section index. For type 2 sections, the first item is
     * cast to a Document, so such a section must be non-empty and start with a document.
     */
    public void setSections(ArrayList<Group> sections) {
        tabContainer.removeAllViews();
        for (int i = 0; i < sections.size(); i++) {
            Group section = (Group) sections.get(i);
            EmojiTabView tabView = new EmojiTabView(this.host, getContext(), section.type, section.type == 2 ? (TLRPC.Document) section.items.get(0) : null);
            tabView.setOnClickListener(new ClickAction(this, i, 0));
            tabView.setContentDescription(section.title);
            tabContainer.addView(tabView, new LinearLayout.LayoutParams(AndroidUtilities.dp(34.0f), AndroidUtilities.dp(30.0f)));
        }
        // The rebuilt row has no selection yet, so the next selectTab call is never skipped as a
        // repeat.
        selectedIndex = -1;
        selectionOffset = Float.NaN;
    }

    /**
     * Paints in order: backdrop first, tabs over it via super.draw, and the player overlay last so
     * it sits on top of the tabs. Bounds add scrollX because the canvas is in scrolled content
     * space, which keeps the pill fixed over the visible area while the tabs scroll.
     */
    @Override
    public final void draw(Canvas canvas) {
        if (dispatcher != null) {
            final float left = getScrollX();
            final float right = getScrollX() + getWidth();
            final float bottom = getHeight();

            ShareLinkFragment fragment = (ShareLinkFragment) dispatcher.target;
            SectionTabs sectionTabs = (SectionTabs) dispatcher.argument;

            // These scratch objects belong to the fragment and are overwritten on every frame
            // rather than allocated.
            final RectF scaled = fragment.shadowBounds;
            final int[] themePos = fragment.tmpC;
            final int[] tabsPos = fragment.tmpA;
            final Path path = fragment.clipPath;
            final RectF rf = fragment.clipBounds;

            // The backdrop is drawn only when both the grid and the theme view exist.
            if (fragment.gridView != null && fragment.themeView != null) {
                float inset = fragment.topInset;
                // The rect is inset by topInset on both sides, by bottomInset at the top and by
                // sideInset at the bottom.
                rf.set(left + inset, fragment.bottomInset + 0.0f, right - inset, bottom - fragment.sideInset);

                canvas.save();
                path.rewind();
                // A corner radius of half the height gives fully rounded ends, so the clip is a
                // pill.
                path.addRoundRect(rf, rf.height() / 2.0f, rf.height() / 2.0f, Path.Direction.CW);
                canvas.clipPath(path);

                sectionTabs.getLocationOnScreen(tabsPos);
                fragment.themeView.getLocationOnScreen(themePos);

                // The clamp keeps the inverse scale finite when scaleX is 0.
                float scale = Math.max(0.01f, sectionTabs.getScaleX());

                canvas.translate(left, 0.0f);
                float inverseScale = 1.0f / scale;
                canvas.scale(inverseScale, inverseScale);

                // The rect is multiplied by scale, and the canvas is scaled by 1/scale, so the
                // fill lands back on the clip. Example: scale 0.5 and an offset of 10 store 5,
                // which is drawn at 5 × 2 = 10.
                scaled.set((rf.left - left) * scale, (rf.top - 0.0f) * scale, (rf.right - left) * scale, (rf.bottom - 0.0f) * scale);

                ChatFragment themeView = fragment.themeView;
                int tabsX = tabsPos[0];
                int themeX = themePos[0];
                int tabsY = tabsPos[1];
                int themeY = themePos[1];

                Paint paint = themeView.fillPaint;
                paint.setColor(themeView.getBackgroundColor());

                canvas.drawRect(scaled, paint);
                // Drops the clip and transforms, so the overlay below is drawn in plain view
                // coordinates.
                canvas.restore();

                // Created lazily on first draw with anti-aliasing, then reused on every later
                // frame.
                if (fragment.overlayPaint == null) {
                    fragment.overlayPaint = new Paint(1);
                }

                Paint overlay = fragment.overlayPaint;
                // Translucent white is the default. When the theme view has a theme, its accent
                // color replaces it.
                int color = 0x33FFFFFF;
                if (themeView.theme != null) {
                    color = themeView.theme.accentColor;
                }
                overlay.setColor(color);

                canvas.drawRoundRect(rf, rf.height() / 2.0f, rf.height() / 2.0f, fragment.overlayPaint);
            }
        }

        super.draw(canvas);

        // Uses the same inset formula as the backdrop but writes into scanBounds, and passes half
        // the height as the corner radius.
        if (this.player != null) {
            float left = (float) this.getScrollX();
            float right = (float) (this.getScrollX() + this.getWidth());
            float bottom = (float) this.getHeight();

            ShareLinkFragment fragment = this.player.fragment;
            RectF r = fragment.scanBounds;
            float inset = fragment.topInset;
            r.set(left + inset, 0.0f + fragment.bottomInset, right - inset, bottom - fragment.sideInset);

            fragment.callbackBuffer.draw(r.height() / 2.0f, 1.0f, 0, canvas, r);
        }
    }
}
